/*
 * Integer ids for the binding variables _all, data, empty and header.
 */
package fi.hs.android.settings;

public class BR {
  public static final int _all = 0;

  public static final int data = 73;

  public static final int empty = 116;

  public static final int header = 132;
}
