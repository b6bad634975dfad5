/*
 * Holds the generated view ids that the frontpage ad fragment binding maps into its slots.
 */
package fi.hs.android.richiead;

@SuppressWarnings("all")
public final class R$id {
  public static int adContainer = 2131427407;

  public static int coverDate = 2131427971;

  public static int coverLogo = 2131427973;
}
