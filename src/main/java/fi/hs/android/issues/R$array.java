/*
 * One int id, for the monthNames array resource, read at run time.
 */
package fi.hs.android.issues;

public final class R$array {
    public static int monthNames = 2130903046;
}
