/*
 * Int ids for the module's data-binding variables, used as InnerBrLookup keys.
 */
package fi.hs.android.issues;

public class BR {
  public static final int _all = 0;

  public static final int data = 73;

  public static final int date = 74;

  public static final int message = 168;

  public static final int title = 306;

  public static final int titleLines = 307;
}
