/*
 * Integer identifiers of the video module's drawables: a back action icon, the media close, ff,
 * pause, play and rw buttons, and a notification logo.
 */
package fi.hs.android.video;

public final class R$drawable {
    public static int ic_back_action = 2131231226;
    public static int media_close_button = 2131231487;
    public static int media_ff_button = 2131231489;
    public static int media_pause_button = 2131231496;
    public static int media_play_button = 2131231498;
    public static int media_rw_button = 2131231504;
    public static int notification_logo = 2131231598;
}
