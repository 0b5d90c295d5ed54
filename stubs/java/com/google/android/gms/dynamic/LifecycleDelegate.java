// Stand-in for Play Services' lifecycle delegate type (Play Services is not installed here):
// the steps a deferred helper (internal.bb) forwards to a created delegate.
package com.google.android.gms.dynamic;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface LifecycleDelegate {
    View a(LayoutInflater inflater, ViewGroup container, Bundle savedState);
    void a();
    void a(Activity activity, Bundle options, Bundle savedState);
    void a(Bundle savedState);
    void b();
    void b(Bundle outState);
    void c();
    void d();
    void e();
}
