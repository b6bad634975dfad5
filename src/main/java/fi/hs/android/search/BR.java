/*
 * Integer ids for the bindable properties; 0 stands for all properties at once.
 */
package fi.hs.android.search;

public class BR {
  public static final int _all = 0;

  public static final int text = 305;

  public static final int viewModel = 312;
}
