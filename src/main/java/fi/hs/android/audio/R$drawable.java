/*
 * Drawable resource ids for the playlist item background and its selected state.
 */
package fi.hs.android.audio;

public final class R$drawable {
  public static int audio_playlist_item_background=0x7f08009b;

  public static int audio_playlist_item_background_selected=0x7f08009c;
}
