/*
 * Holds one non-final public static int that callers read by name.
 */
package com.zallavex.spns.client.android.inbox;

public final class R$dimen {
  public static int spns_inbox_message_banner_popup_height = 0x7f0707d9;
}
