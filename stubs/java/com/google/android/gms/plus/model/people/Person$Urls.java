// Stand-in for Play Services' Google+ person Urls type (Play Services is not installed here).
package com.google.android.gms.plus.model.people;

public interface Person$Urls {
}
