/*
 * Holds the resource id of the interests placeholder drawable.
 */
package fi.hs.android.personal;

public final class R$drawable {
  public static int personal_interests_placeholder = 2131231615;
}
