/*
 * Layout resource ids for this module, with consecutive values. All of them except
 * audio_sections_activity appear in the lookup tables of DataBinderMapperImpl.
 */
package fi.hs.android.audio;

public final class R$layout {
  public static int audio_player_activity=0x7f0e006e;

  public static int audio_player_article_fragment=0x7f0e006f;

  public static int audio_player_control_panel=0x7f0e0070;

  public static int audio_player_fragment=0x7f0e0071;

  public static int audio_player_podcast_fragment=0x7f0e0072;

  public static int audio_playlist_activity=0x7f0e0073;

  public static int audio_playlist_control_panel=0x7f0e0074;

  public static int audio_playlist_control_play_pause_button=0x7f0e0075;

  public static int audio_playlist_divider=0x7f0e0076;

  public static int audio_playlist_error=0x7f0e0077;

  public static int audio_playlist_fragment=0x7f0e0078;

  public static int audio_playlist_item=0x7f0e0079;

  public static int audio_playlist_sections_header=0x7f0e007a;

  /**
   * This id has no entry in DataBinderMapperImpl, so that mapper returns no binding for this
   * layout, and any view inflated from it has to be used without a generated binding class.
   */
  public static int audio_sections_activity=0x7f0e007b;

  public static int audio_sections_fragment=0x7f0e007c;

  public static int audio_sections_header=0x7f0e007d;

  public static int audio_sections_item=0x7f0e007e;
}
