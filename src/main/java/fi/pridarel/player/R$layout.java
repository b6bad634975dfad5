/*
 * Holds integer resource identifiers for the player's layouts.
 */
package fi.pridarel.player;

public final class R$layout {
  public static int controls_overlay=0x7f0e00e1;

  public static int exo_player=0x7f0e0102;

  public static int player_view=0x7f0e01c3;
}
