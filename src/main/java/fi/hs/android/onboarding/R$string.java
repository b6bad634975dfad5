/*
 * Holds string resource ids for onboarding texts, one non-final field per string name. The numbers
 * are resource handles passed to Resources.getString, not values to compute with.
 * OnboardingAccountMigrationBindingImpl resolves the account migration title and description this
 * way.
 */
package fi.hs.android.onboarding;

public final class R$string {
  public static int onboarding_account_migration_description = 2132018166;

  public static int onboarding_account_migration_title = 2132018168;

  public static int onboarding_footer_cancel = 2132018178;

  public static int onboarding_location_ok_text = 2132018185;

  public static int onboarding_location_text = 2132018186;

  public static int onboarding_location_title = 2132018187;

  public static int onboarding_login_title = 2132018193;

  public static int onboarding_notifications_ok_text = 2132018197;

  public static int onboarding_notifications_text = 2132018198;

  public static int onboarding_notifications_title = 2132018199;

  public static int onboarding_personalization_description = 2132018203;

  public static int onboarding_personalization_show_more_link = 2132018205;

  public static int onboarding_personalization_show_more_text = 2132018206;

  public static int onboarding_personalization_title = 2132018207;
}
