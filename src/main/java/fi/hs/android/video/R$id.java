/*
 * View identifiers for the video screen. Four of them are mapped in VideoActivityBindingImpl's
 * sViewsWithIds.
 */
package fi.hs.android.video;

public final class R$id {
    public static int cast = 2131427754;
    public static int controlsFragment = 2131427964;
    public static int fullscreen = 2131428146;
    public static int playerView = 2131428496;
    public static int toolbar = 2131428734;
    public static int topControls = 2131428755;
}
