/*
 * Holds layout resource ids. Eight of them share names with the layouts DataBinderMapperImpl maps
 * to bindings; activity_delayed_onboarding is not among them.
 */
package fi.hs.android.onboarding;

public final class R$layout {
  public static int activity_delayed_onboarding = 2131623965;

  public static int onboarding_account_migration = 2131624361;

  public static int onboarding_component_footer = 2131624362;

  public static int onboarding_component_header = 2131624363;

  public static int onboarding_location = 2131624364;

  public static int onboarding_login = 2131624365;

  public static int onboarding_notifications = 2131624366;

  public static int onboarding_personalization = 2131624367;

  public static int onboarding_terms_of_use = 2131624368;
}
