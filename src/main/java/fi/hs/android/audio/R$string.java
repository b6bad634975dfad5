/*
 * String resource ids for the player's time formats, the section messages about missing edition
 * rights or saved articles, and the generic loading and load-error texts.
 */
package fi.hs.android.audio;

public final class R$string {
  public static int audio_player_progress_bar_time_format_with_hours_mins_seconds=0x7f14007b;

  public static int audio_player_progress_bar_time_format_with_mins_seconds=0x7f14007c;

  public static int audio_sections_no_rights_for_edition=0x7f140089;

  public static int audio_sections_no_saved_articles=0x7f14008a;

  public static int generic_contentLoadError_network_check_description=0x7f140298;

  public static int generic_contentNetworkLoadError_description=0x7f140299;

  public static int generic_loading_label=0x7f1402a4;
}
