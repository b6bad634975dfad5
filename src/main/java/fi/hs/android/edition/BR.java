/*
 * Integer ids for bindable variable names; _all stands for every variable.
 */
package fi.hs.android.edition;

public class BR {
  public static final int _all = 0;

  public static final int editorialBoardInfo = 114;

  public static final int section = 280;

  public static final int state = 296;
}
