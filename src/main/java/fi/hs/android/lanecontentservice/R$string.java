/*
 * Holds integer resource ids for this package's strings: a network error description, messages
 * about download start and subscription coverage, and notification texts for download progress and
 * completion.
 */
package fi.hs.android.lanecontentservice;

public final class R$string {
  public static int generic_contentLoadError_network_check_description = 2132017816;
  public static int lanecontentservice_could_not_start_download = 2132017954;
  public static int lanecontentservice_product_not_included_in_digi_subscription = 2132017955;
  public static int maggio_download_service_notification_backgound_downloads = 2132017980;
  public static int maggio_download_service_notification_paper_loaded = 2132017983;
  public static int maggio_download_service_notification_papers_loaded = 2132017984;
  public static int maggio_download_service_notification_ready_to_read = 2132017985;
  public static int maggio_download_service_notification_starting_download = 2132017986;
  /**
   * These are the ids of the names of the two notification channels, one for background downloads
   * and one for downloads.
   */
  public static int notification_channel_background_downloads = 2132018135;
  public static int notification_channel_downloads = 2132018136;
}
