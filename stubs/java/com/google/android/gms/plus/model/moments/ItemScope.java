// Stand-in for Play Services' Google+ moment item type (Play Services is not installed here).
package com.google.android.gms.plus.model.moments;

public interface ItemScope {
}
