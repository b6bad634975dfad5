/*
 * Holds integer resource identifiers for views in the widget package's layouts. Each field is a
 * plain mutable static int, not a compile-time constant.
 */
package fi.hs.android.widget;

public final class R$id {
  public static int container=0x7f0b026f;

  public static int counter=0x7f0b0281;

  public static int flipper=0x7f0b031d;

  public static int article=0x7f0b0077;

  public static int date=0x7f0b028d;

  public static int title=0x7f0b056d;

  public static int weatherContainer=0x7f0b05ba;

  public static int weatherIcon=0x7f0b05bc;

  public static int weatherText=0x7f0b05be;
}
