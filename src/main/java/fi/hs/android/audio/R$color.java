/*
 * Color resource ids referenced by this module, held in non-final static fields.
 */
package fi.hs.android.audio;

public final class R$color {
  public static int audio_unnamed1=0x7f060028;

  public static int transparent=0x7f060483;

  public static int white=0x7f06048b;

  public static int white10=0x7f06048c;

  public static int white30=0x7f06048e;
}
