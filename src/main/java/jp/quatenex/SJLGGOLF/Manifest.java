/*
 * Holds one constant: a permission name scoped to this package.
 */
package jp.quatenex.SJLGGOLF;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE = "jp.quatenex.SJLGGOLF.permission.C2D_MESSAGE";
    }
}
