// Stand-in for Play Services' Google+ moment type (Play Services is not installed here): the
// getters ef and eh answer.
package com.google.android.gms.plus.model.moments;

public interface Moment {
    String f();
    Object g();
    boolean h();
    ItemScope i();
    boolean k();
    String l();
    boolean m();
    ItemScope n();
    boolean p();
    String q();
    boolean r();
}
