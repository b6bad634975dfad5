/*
 * Holds the generated layout resource id of the frontpage ad fragment.
 */
package fi.hs.android.richiead;

@SuppressWarnings("all")
public final class R$layout {
  public static int richiead_frontpage_ad_fragment = 2131624390;
}
