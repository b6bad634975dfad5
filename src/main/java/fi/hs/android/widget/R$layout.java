/*
 * Holds integer resource identifiers for the widget package's layouts.
 */
package fi.hs.android.widget;

public final class R$layout {
  public static int widget_layout=0x7f0e0206;

  public static int widget_article=0x7f0e0205;

  public static int widget_weather=0x7f0e0208;
}
