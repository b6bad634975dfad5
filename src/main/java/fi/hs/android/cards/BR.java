/*
 * Integer property ids that setVariable and the field change callbacks in this module compare
 * against.
 */
package fi.hs.android.cards;

public class BR {
  public static final int _all = 0;

  public static final int data = 73;
}
