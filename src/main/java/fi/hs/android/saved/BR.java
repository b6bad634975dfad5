package fi.hs.android.saved;

/**
 * Binding variable ids of this module's layouts, at the app's numbering; _all (0) stands for every
 * variable at once.
 */
public class BR {
  public static final int _all = 0;
  public static final int noSavedArticles = 180;
  public static final int showIcon = 288;
  public static final int showLogin = 289;
  public static final int text = 305;
}
