// Stand-in for Play Services' Google+ person type (Play Services is not installed here):
// the getters es and eq answer.
package com.google.android.gms.plus.model.people;

import java.util.List;

public interface Person {
    boolean A();
    int C();
    boolean D();
    boolean E();
    boolean F();
    String G();
    boolean H();
    Person$Image I();
    boolean K();
    boolean L();
    boolean M();
    String N();
    boolean O();
    Person$Name P();
    boolean R();
    String S();
    boolean T();
    int U();
    boolean V();
    List W();
    boolean Y();
    List Z();
    boolean ab();
    int ac();
    boolean ad();
    int ae();
    boolean af();
    String ag();
    boolean ah();
    String ai();
    boolean aj();
    List ak();
    boolean am();
    boolean an();
    boolean ao();
    String f();
    Object g();
    boolean h();
    Person$AgeRange i();
    boolean k();
    String l();
    boolean m();
    String n();
    boolean o();
    int p();
    boolean q();
    Person$Cover r();
    boolean t();
    String u();
    boolean v();
    String w();
    boolean x();
    List y();
}
