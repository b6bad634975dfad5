/*
 * Integer ids for binding properties; data selects setData in setVariable.
 */
package fi.hs.android.fronttopcenterwidget;

public class BR {
  public static final int _all = 0;

  public static final int data = 73;
}
