/*
 * Holds integer resource identifiers for the player's views, covering playback surface, ad
 * overlay, controls, labels, seeking and the next-in-sequence views. Each field is a public
 * mutable static int, not a final constant. That means the values cannot serve as switch case
 * labels and are read at run time from this class. A layout can find its views by these ids.
 */
package fi.pridarel.player;

public final class R$id {
  /**
   * Ids are listed in no numeric order.
   */
  public static int exoPlayerSurface=0x7f0b02d6;

  public static int adProgressBarInner=0x7f0b0052;

  public static int adProgressBarInnerShadow=0x7f0b0053;

  public static int adProgressBarOuter=0x7f0b0054;

  public static int adProgressBarOuterShadow=0x7f0b0055;

  public static int adOverlay=0x7f0b0051;

  public static int ad_breaks=0x7f0b0058;

  public static int topControls=0x7f0b0593;

  public static int normalControls=0x7f0b0434;

  public static int titleLabel=0x7f0b0572;

  public static int sponsoredIndicator=0x7f0b050d;

  public static int bottomControls=0x7f0b0171;

  public static int playButton=0x7f0b048b;

  public static int lengthLabel=0x7f0b037d;

  public static int progressLabel=0x7f0b049c;

  public static int progressBar=0x7f0b049b;

  public static int seekBar=0x7f0b04dc;

  public static int fullscreen=0x7f0b0332;

  public static int controlsBackground=0x7f0b027b;

  public static int seekIndicator=0x7f0b04de;

  public static int ripple_wrapper_back=0x7f0b04b2;

  public static int ripple_wrapper_forward=0x7f0b04b3;

  public static int controlToggler=0x7f0b0279;

  public static int liveLabel=0x7f0b0389;

  public static int player_container=0x7f0b0491;

  public static int nextInSequence=0x7f0b042b;

  public static int nextInSequenceTitle=0x7f0b042f;

  public static int nextInSequenceThumbnail=0x7f0b042e;

  public static int thumbnail_image=0x7f0b056b;

  public static int nextInSequenceCloseButton=0x7f0b042c;

  public static int vpaidPlayButton=0x7f0b05b9;
}
