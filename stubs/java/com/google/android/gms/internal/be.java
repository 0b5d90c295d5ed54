// Stand-in for Play Services' callback that hands over a newly created lifecycle delegate
// (Play Services is not installed here).
package com.google.android.gms.internal;

public interface be<T> {
    void a(T delegate);
}
