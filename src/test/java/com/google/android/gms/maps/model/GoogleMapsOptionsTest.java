/*
 * Checks the maps option types against Parcel round trips and attribute parsing under Robolectric.
 * written serializes a value and rewinds the parcel, and readBack feeds that parcel to a creator.
 * The tests then compare getters before and after. A last test corrupts a size field to check that
 * reading past an object's end throws.
 */
package com.google.android.gms.maps.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;

import com.google.android.gms.internal.ac;
import com.google.android.gms.maps.GoogleMapOptions;

import java.util.Arrays;

import jp.quatenex.SJLGGOLF.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GoogleMapsOptionsTest {
    private static final LatLng TOKYO = new LatLng(35.68, 139.76);
    private static final LatLng OSAKA = new LatLng(34.69, 135.50);

    /**
     * Rewinding to 0 matters: after writing, the position sits at the end, and a creator would
     * read nothing.
     */
    private static Parcel written(Parcelable value) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return parcel;
    }

    /**
     * The creator is raw and the cast unchecked, so a wrong creator fails only at the caller's
     * assignment.
     */
    private static <T> T readBack(Parcelable value, Parcelable.Creator creator) {
        return (T) creator.createFromParcel(written(value));
    }

    private static GoogleMapOptions fromAttributes() {
        // Five attributes: map type, target latitude, zoom, compass and z-order. Every other
        // attribute is left absent.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.mapType, "satellite")
                .addAttribute(R.attr.cameraTargetLat, "35.5")
                .addAttribute(R.attr.cameraZoom, "12.0")
                .addAttribute(R.attr.uiCompass, "false")
                .addAttribute(R.attr.zOrderOnTop, "true")
                .build();
        return GoogleMapOptions.createFromAttributes(Robolectric.setupActivity(Activity.class), attrs);
    }

    @Test
    public void optionsWrittenToAParcelReadBackEqualThroughTheirCreators() {
        GoogleMapOptions map = fromAttributes();
        GoogleMapOptions mapBack = readBack(map, GoogleMapOptions.a);
        // Compares all eleven getters at once, so any field lost in the round trip shows up in the
        // list diff.
        assertEquals(Arrays.asList(map.a(), map.b(), map.c(), map.d(), map.e(), map.f(), map.g(), map.h(), map.i(), map.j(), map.k()),
                Arrays.asList(mapBack.a(), mapBack.b(), mapBack.c(), mapBack.d(), mapBack.e(), mapBack.f(), mapBack.g(),
                        mapBack.h(), mapBack.i(), mapBack.j(), mapBack.k()));

        // The constructor arguments and the getter list are in different orders; the expected list
        // follows the constructor.
        MarkerOptions marker = readBack(new MarkerOptions(1, TOKYO, "tee", null, null, 0.5f, 1f, true, false), new MarkerOptionsCreator());
        assertEquals(Arrays.asList(1, TOKYO, "tee", null, null, 0.5f, 1f, true, false), Arrays.asList(marker.a(), marker.c(),
                marker.d(), marker.e(), marker.b(), marker.f(), marker.g(), marker.h(), marker.i()));

        PolygonOptions polygon = new PolygonOptions();
        // Three points go into the outline and one two-point hole into the second list, and both
        // must survive the round trip unchanged.
        polygon.c().addAll(Arrays.asList(TOKYO, OSAKA, new LatLng(0, 0)));
        polygon.b().add(Arrays.asList(OSAKA, TOKYO));
        PolygonOptions polygonBack = readBack(polygon, PolygonOptions.a);
        assertEquals(polygon.c(), polygonBack.c());
        assertEquals(polygon.b(), polygonBack.b());
        // A new PolygonOptions sets nothing else, so these expected values pin its defaults after
        // one round trip.
        assertEquals(Arrays.asList(1, 10f, 0xff000000, 0, 0f, true, false), Arrays.asList(polygonBack.a(), polygonBack.d(),
                polygonBack.e(), polygonBack.f(), polygonBack.g(), polygonBack.h(), polygonBack.i()));

        PolylineOptions polyline = new PolylineOptions();
        polyline.b().add(OSAKA);
        PolylineOptions polylineBack = readBack(polyline, PolylineOptions.a);
        assertEquals(Arrays.asList(polyline.a(), polyline.b(), polyline.c(), polyline.d(), polyline.e(), polyline.f(), polyline.g()),
                Arrays.asList(polylineBack.a(), polylineBack.b(), polylineBack.c(), polylineBack.d(), polylineBack.e(),
                        polylineBack.f(), polylineBack.g()));

        // The byte payload is checked separately with assertArrayEquals, because list equals on
        // arrays would compare references.
        Tile tile = readBack(new Tile(256, 128, new byte[] {1, 2, 3}), Tile.a);
        assertEquals(Arrays.asList(1, 256, 128), Arrays.asList(tile.a(), tile.b, tile.c));
        assertArrayEquals(new byte[] {1, 2, 3}, tile.d);
    }

    @Test
    public void mapOptionsReadTheirAttributesAndLeaveTheRestUnset() {
        GoogleMapOptions options = fromAttributes();
        assertEquals(2, options.j());
        // Only the latitude attribute is set, so the target is (35.5, 0). The zoom "12.0" gives
        // 12f, and the two other camera values stay 0f.
        assertEquals(new CameraPosition(new LatLng(35.5, 0), 12f, 0f, 0f), options.k());
        // zOrderOnTop and uiCompass are set, the other flags stay unset
        assertEquals(Arrays.asList(1, -1, 0, -1, -1, -1, -1, -1), Arrays.asList((int) options.b(), (int) options.c(),
                (int) options.e(), (int) options.d(), (int) options.f(), (int) options.g(), (int) options.h(), (int) options.i()));
        // A null attribute set yields null options instead of defaults.
        assertNull(GoogleMapOptions.createFromAttributes(Robolectric.setupActivity(Activity.class), null));
    }

    @Test
    public void aReaderThatRunsPastTheObjectSizeFails() {
        // Worked through: the size int at offset 4 is read and rewritten 4 smaller in the same
        // slot. The parcel is then rewound to 0 so the creator reads from the start, and the last
        // field's read now crosses the declared end.
        Parcel parcel = written(new Tile(1, 1, new byte[8]));
        // the object header is an id and a size: shorten the size so the last field overruns it
        parcel.setDataPosition(4);
        int size = parcel.readInt();
        parcel.setDataPosition(4);
        parcel.writeInt(size - 4);
        parcel.setDataPosition(0);
        try {
            Tile.a.createFromParcel(parcel);
            fail("read past the object's end");
        } catch (ac.a expected) {
            assertEquals(true, expected.getMessage().startsWith("Overread allowed size end="));
        }
    }
}
