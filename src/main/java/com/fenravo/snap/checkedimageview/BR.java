/*
 * Assigns fixed integer ids to the variable names that setVariable and notifyPropertyChanged calls
 * compare against.
 */
package com.fenravo.snap.checkedimageview;

public class BR {
  public static final int _all;
  public static final int checkSize;
  public static final int data;
  public static final int imageSize;
  public static final int size;

  static {
    _all = 0;
    checkSize = 51;
    data = 73;
    imageSize = 135;
    size = 293;
  }
}
