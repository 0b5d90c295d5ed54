// Stand-in for Play Services' deferred lifecycle helper (Play Services is not installed here).
// Lifecycle steps wait until the subclass creates the delegate, then run on it in order; while
// there is none, a(FrameLayout) shows that Play Services is not available.
package com.google.android.gms.internal;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.dynamic.LifecycleDelegate;

import java.util.LinkedList;

public abstract class bb<T extends LifecycleDelegate> {
    private T delegate;
    private final LinkedList<Runnable> pending = new LinkedList<Runnable>();
    private final be<T> created = new be<T>() {
        @Override
        public void a(T newDelegate) {
            delegate = newDelegate;
            while (!pending.isEmpty()) {
                pending.removeFirst().run();
            }
        }
    };

    public T a() {
        return delegate;
    }

    // Creates the delegate and hands it to the callback, if it can.
    protected abstract void a(be<T> callback);

    private void start(Runnable step) {
        if (delegate != null) {
            step.run();
        } else {
            pending.add(step);
            a(created);
        }
    }

    public void a(final Bundle savedState) {
        start(() -> delegate.a(savedState));
    }

    public void a(final Activity activity, final Bundle options, final Bundle savedState) {
        start(() -> delegate.a(activity, options, savedState));
    }

    public View a(final LayoutInflater inflater, ViewGroup container, final Bundle savedState) {
        final FrameLayout frame = new FrameLayout(inflater.getContext());
        start(() -> {
            frame.removeAllViews();
            frame.addView(delegate.a(inflater, frame, savedState));
        });
        if (delegate == null) {
            a(frame);
        }
        return frame;
    }

    public void a(FrameLayout frame) {
        TextView message = new TextView(frame.getContext());
        message.setText("Google Play services is not installed.");
        frame.addView(message);
    }

    public void b() {
        start(() -> delegate.a());
    }

    public void b(Bundle outState) {
        if (delegate != null) {
            delegate.b(outState);
        }
    }

    public void c() {
        if (delegate != null) {
            delegate.b();
        }
    }

    public void d() {
        if (delegate != null) {
            delegate.c();
        }
    }

    public void e() {
        pending.clear();
        if (delegate != null) {
            delegate.d();
        }
    }

    public void f() {
        if (delegate != null) {
            delegate.e();
        }
    }
}
