// Stand-in for Play Services' Google+ person Image type (Play Services is not installed here).
package com.google.android.gms.plus.model.people;

public interface Person$Image {
}
