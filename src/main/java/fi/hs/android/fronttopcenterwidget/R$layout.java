/*
 * Holds the integer resource id of the front top center widget layout.
 */
package fi.hs.android.fronttopcenterwidget;

public final class R$layout {
  public static int front_top_center_widget = 2131624210;
}
