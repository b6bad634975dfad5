/*
 * Holds integer resource identifiers for the player's ad, sponsor and rewind strings.
 */
package fi.pridarel.player;

public final class R$string {
  public static int ad_title_simple=0x7f140021;

  public static int rewind_back=0x7f1404b4;

  public static int rewind_forward=0x7f1404b5;

  public static int sponsor_title_simple=0x7f140577;
}
