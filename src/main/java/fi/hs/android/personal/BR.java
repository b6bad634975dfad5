/*
 * Binding variable ids: 0 stands for all properties, 73 for data.
 */
package fi.hs.android.personal;

public class BR {
  public static final int _all = 0;
  public static final int data = 73;
}
