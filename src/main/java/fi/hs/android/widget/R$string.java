/*
 * Holds the integer resource identifier for the widget package's loading-label string.
 */
package fi.hs.android.widget;

public final class R$string {

  public static int widget_loading_label=0x7f1405f0;
}
