/*
 * View ids that this module's code and layouts refer to, such as the toolbar, seek bar and view
 * pager. As in the other resource classes here, the fields are static but not final.
 */
package fi.hs.android.audio;

public final class R$id {
  public static int backButton=0x7f0b00b1;

  public static int changePlaylist=0x7f0b01cc;

  public static int container=0x7f0b026f;

  public static int fragment=0x7f0b0328;

  public static int recyclerView=0x7f0b04a8;

  public static int seekBar=0x7f0b04dc;

  public static int seekBarContainer=0x7f0b04dd;

  public static int text=0x7f0b0549;

  public static int texts=0x7f0b0562;

  public static int title=0x7f0b056d;

  public static int titleText=0x7f0b0574;

  public static int toolbar=0x7f0b057e;

  public static int viewPager=0x7f0b05ae;
}
