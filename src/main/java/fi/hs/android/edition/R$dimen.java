/*
 * Holds one dimension resource id, read at run time since it is not final.
 */
package fi.hs.android.edition;

public final class R$dimen {
    public static int match_parent=2131166788;
  }
