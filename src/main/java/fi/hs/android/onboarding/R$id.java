/*
 * Holds view resource ids for onboarding views. The fields are non-final static ints, so callers
 * read the current field value at run time instead of a constant copied into their own code.
 */
package fi.hs.android.onboarding;

public final class R$id {
  public static int backgroundImage = 2131427507;

  public static int bottomShadow = 2131427703;

  public static int devicesImage = 2131427998;

  public static int logo = 2131428244;

  public static int moreInfo = 2131428297;

  public static int ok = 2131428420;

  public static int onboardingCloseButton = 2131428429;

  public static int root = 2131428532;

  public static int scrollView = 2131428546;

  public static int topShadow = 2131428758;

  public static int welcomeContent = 2131428802;

  public static int welcomeText = 2131428803;

  public static int welcomeView = 2131428804;
}
