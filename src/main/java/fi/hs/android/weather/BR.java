/*
 * Binding-variable ids for the weather module. Only _all keeps 0; the others differ from the local
 * numbers in InnerBrLookup.
 */
package fi.hs.android.weather;

public class BR {
  public static final int _all = 0;

  public static final int clickListener = 55;

  public static final int description = 78;

  public static final int imageResId = 134;

  public static final int location = 164;

  public static final int temperature = 304;

  public static final int visible = 313;
}
