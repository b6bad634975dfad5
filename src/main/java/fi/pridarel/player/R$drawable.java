/*
 * Holds integer resource identifiers for the player's drawables.
 */
package fi.pridarel.player;

public final class R$drawable {
  public static int live_background=0x7f0802e1;

  public static int not_live_background=0x7f080364;
}
