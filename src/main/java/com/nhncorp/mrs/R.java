package com.nhncorp.mrs;

public final class R {
}
