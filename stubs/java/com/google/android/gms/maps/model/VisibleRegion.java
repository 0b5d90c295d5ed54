// Stand-in for Play Services' VisibleRegion type (Play Services is not installed here).
package com.google.android.gms.maps.model;

public final class VisibleRegion {
}
