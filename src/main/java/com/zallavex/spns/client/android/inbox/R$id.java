/*
 * Holds five non-final public static int fields, each with a distinct value, that callers read by
 * name.
 */
package com.zallavex.spns.client.android.inbox;

public final class R$id {
  public static int close = 0x7f0b01de;

  public static int message_view = 0x7f0b03bf;

  public static int message_view_html = 0x7f0b03c0;

  public static int root = 0x7f0b04b4;

  public static int title_view = 0x7f0b0578;
}
