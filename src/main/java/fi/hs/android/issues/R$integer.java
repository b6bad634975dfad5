/*
 * One int id for an integer resource, held in a non-final static field.
 */
package fi.hs.android.issues;

public final class R$integer {
    public static int issues_columns_in_filter_view = 2131492891;
}
