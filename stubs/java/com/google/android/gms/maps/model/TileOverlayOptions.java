// Stand-in for Play Services' TileOverlayOptions type (Play Services is not installed here).
package com.google.android.gms.maps.model;

public final class TileOverlayOptions {
}
