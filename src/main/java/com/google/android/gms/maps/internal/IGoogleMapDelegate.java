package com.google.android.gms.maps.internal;

import android.location.Location;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.bc;
import com.google.android.gms.internal.ck;
import com.google.android.gms.internal.cm;
import com.google.android.gms.internal.cn;
import com.google.android.gms.internal.co;
import com.google.android.gms.internal.cq;
import com.google.android.gms.internal.cr;
import com.google.android.gms.internal.cs;
import com.google.android.gms.internal.ct;
import com.google.android.gms.internal.cu;
import com.google.android.gms.internal.dk;
import com.google.android.gms.internal.dl;
import com.google.android.gms.internal.dm;
import com.google.android.gms.internal.dn;
import com.google.android.gms.internal.do_;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.gms.maps.model.internal.IPolylineDelegate;

/**
 * Binder-facing interface, since it extends IInterface: every call can fail with RemoteException,
 * so callers have to handle it even for plain getters and setters. Most methods share the names a,
 * b or c and differ only by parameter types. Which method runs is fixed at compile time by the
 * static types of the arguments. Changing a parameter type can therefore silently route a call to
 * another overload, such as a(int) instead of a(boolean), rather than failing to compile. A new
 * overload must not clash with an existing parameter list, because overloads cannot differ by
 * return type alone. Renaming or reordering methods changes every implementation and caller of
 * this interface.
 */
public interface IGoogleMapDelegate extends IInterface {
    // Adds a circle.
    dk a(CircleOptions circleOptions) throws RemoteException;

    // Adds a ground overlay.
    dl a(GroundOverlayOptions groundOverlayOptions) throws RemoteException;

    // Adds a marker.
    dm a(MarkerOptions markerOptions) throws RemoteException;

    // Adds a polygon.
    dn a(PolygonOptions polygonOptions) throws RemoteException;

    // Adds a polyline.
    IPolylineDelegate a(PolylineOptions polylineOptions) throws RemoteException;

    // Adds a tile overlay.
    do_ a(TileOverlayOptions tileOverlayOptions) throws RemoteException;

    // Animates the camera.
    void a(bc cameraUpdate, ck callback) throws RemoteException;

    // Animates the camera over the given duration.
    void a(bc cameraUpdate, int duration, ck callback) throws RemoteException;

    // Clears the map.
    void d() throws RemoteException;

    // Returns the camera position.
    CameraPosition a() throws RemoteException;

    // Returns the maximum zoom level.
    float b() throws RemoteException;

    // Returns the minimum zoom level.
    float c() throws RemoteException;

    // Returns the map context.
    bc m() throws RemoteException;

    // Returns the map type.
    int f() throws RemoteException;

    // Returns the current location.
    Location j() throws RemoteException;

    // Returns the projection.
    IProjectionDelegate l() throws RemoteException;

    // Returns the UI settings.
    IUiSettingsDelegate k() throws RemoteException;

    // Whether indoor maps are enabled.
    boolean h() throws RemoteException;

    // Whether the my-location layer is enabled.
    boolean i() throws RemoteException;

    // Whether traffic is shown.
    boolean g() throws RemoteException;

    // Moves the camera.
    void a(bc cameraUpdate) throws RemoteException;

    // Destroys the map.
    void e() throws RemoteException;

    // Sets the info window adapter.
    void b(bc adapter) throws RemoteException;

    // Sets the location source.
    void a(ILocationSourceDelegate locationSource) throws RemoteException;

    // Enables or disables indoor maps.
    boolean b(boolean enabled) throws RemoteException;

    // Enables or disables traffic.
    void a(boolean enabled) throws RemoteException;

    // Enables or disables the my-location layer.
    void c(boolean enabled) throws RemoteException;

    // Sets the map type.
    void a(int mapType) throws RemoteException;

    // Sets the camera change listener.
    void a(cm listener) throws RemoteException;

    // Sets the info window click listener.
    void a(cs listener) throws RemoteException;

    // Sets the map click listener.
    void a(cn listener) throws RemoteException;

    // Sets the map loaded callback.
    void a(ct callback) throws RemoteException;

    // Sets the map long click listener.
    void a(co listener) throws RemoteException;

    // Sets the marker click listener.
    void a(cq listener) throws RemoteException;

    // Sets the marker drag listener.
    void a(cr listener) throws RemoteException;

    // Sets the location change listener.
    void a(cu listener) throws RemoteException;
}
