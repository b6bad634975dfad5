/*
 * Integer view ids, such as toolbar and contentLayout, which the activity binding looks up by id.
 */
package fi.hs.android.tag;

public final class R$id {
  public static int contentLayout = 2131427955;

  public static int loginButton = 2131428242;

  public static int progressBar = 2131428507;

  public static int tagTitle = 2131428661;

  public static int toolbar = 2131428734;
}
