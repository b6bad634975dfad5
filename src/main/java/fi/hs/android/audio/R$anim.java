/*
 * Resource ids for the two animation resources this module references.
 */
package fi.hs.android.audio;

public final class R$anim {
  public static int audio_article_out=0x7f01000d;

  public static int audio_keep_in_place=0x7f01000e;
}
