/*
 * Holds one non-final public static int that callers read by name.
 */
package com.zallavex.spns.client.android.inbox;

public final class R$layout {
  public static int spns_inbox_popup_dialog = 0x7f0e01ec;
}
