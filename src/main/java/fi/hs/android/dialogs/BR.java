/*
 * Integer IDs for bindable variables, compared by the binding classes' setVariable methods and
 * passed to notifyPropertyChanged by their setters.
 */
package fi.hs.android.dialogs;

public class BR {
  public static final int clickListener = 55;
  
  public static final int data = 73;
  
  public static final int defaultLook = 77;
  
  public static final int dismissListener = 107;
  
  public static final int text = 305;
}
