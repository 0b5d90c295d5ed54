package jp.quatenex.SJLGGOLF;

/**
 * Empty outer holder. The permission constant is in Manifest$permission.
 */
public final class Manifest {
}
