/*
 * Drives a MapView and a SupportMapFragment through their lifecycle under Robolectric, where
 * Google Play services is absent. Each test checks that the map shows the missing-services message
 * as its single text child.
 */
package com.google.android.gms.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GoogleMapsLifecycleTest {
    /**
     * Fails unless the view is a group with exactly one child, and that child must be a TextView
     * for the cast to succeed.
     */
    private static String shownMessage(View view) {
        ViewGroup frame = (ViewGroup) view;
        assertEquals(1, frame.getChildCount());
        return ((TextView) frame.getChildAt(0)).getText().toString();
    }

    @Test
    public void mapViewRunsItsLifecycleAndShowsPlayServicesMissing() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        MapView view = new MapView(activity, null);
        activity.setContentView(view);
        // These calls run in a fixed sequence before the message is checked; the assertion only
        // reads the view afterwards.
        view.a((Bundle) null);
        view.b();
        view.b(new Bundle());
        view.c();
        view.e();
        view.d();
        assertEquals("Google Play services is not installed.", shownMessage(view));
    }

    @Test
    public void mapFragmentRunsItsLifecycleAndShowsPlayServicesMissing() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        SupportMapFragment fragment = SupportMapFragment.newInstance(new GoogleMapOptions());
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        controller.get().getSupportFragmentManager().executePendingTransactions();
        // newInstance stores the options in the fragment's arguments under "MapOptions".
        assertTrue(fragment.getArguments().getParcelable("MapOptions") instanceof GoogleMapOptions);
        // the support library wraps the fragment's own view
        assertEquals("Google Play services is not installed.", shownMessage(((ViewGroup) fragment.getView()).getChildAt(0)));
        fragment.onLowMemory();
        // The controller saves state and then pauses, stops and destroys the activity; after
        // destroy the fragment is no longer added.
        controller.saveInstanceState(new Bundle()).pause().stop().destroy();
        assertFalse(fragment.isAdded());
    }
}
