package fi.hs.android.cards;

/**
 * String resource ids for the onboarding cards. Each card type has a title, text and button entry,
 * and the location consent card has a second text variant. These are ids to resolve through
 * Resources, not the text, and one id must never be computed from another.
 */
public final class R$string {
  /**
   * Button text for first onboarding card
   */
  public static int onboarding_first_page_button = 2132018172;

  /**
   * Text for first onboarding card
   */
  public static int onboarding_first_page_text = 2132018173;

  /**
   * Title for first onboarding card
   */
  public static int onboarding_first_page_title = 2132018174;

  /**
   * Button text for follow topics onboarding card
   */
  public static int onboarding_follow_topics_button = 2132018175;

  /**
   * Text for follow topics onboarding card
   */
  public static int onboarding_follow_topics_text = 2132018176;

  /**
   * Title for follow topics onboarding card
   */
  public static int onboarding_follow_topics_title = 2132018177;

  /**
   * Button text for location consent onboarding card
   */
  public static int onboarding_location_consent_button = 2132018180;

  /**
   * Text for location consent onboarding card
   */
  public static int onboarding_location_consent_text = 2132018181;

  /**
   * Title for location consent onboarding card
   */
  public static int onboarding_location_consent_title = 2132018182;

  /**
   * Text for location consent onboarding card with Garleren
   */
  public static int onboarding_location_consent_with_garleren_text = 2132018183;

  /**
   * Button text for notification consent onboarding card
   */
  public static int onboarding_notification_consent_button = 2132018194;

  /**
   * Text for notification consent onboarding card
   */
  public static int onboarding_notification_consent_text = 2132018195;

  /**
   * Title for notification consent onboarding card
   */
  public static int onboarding_notification_consent_title = 2132018196;

  /**
   * Button text for personal interests onboarding card
   */
  public static int onboarding_personal_interests_button = 2132018200;

  /**
   * Text for personal interests onboarding card
   */
  public static int onboarding_personal_interests_text = 2132018201;

  /**
   * Title for personal interests onboarding card
   */
  public static int onboarding_personal_interests_title = 2132018202;
}
