/*
 * Identifiers of two video layouts; only video_activity has a data binding.
 */
package fi.hs.android.video;

public final class R$layout {
    public static int video_activity = 2131624446;
    public static int video_web_activity = 2131624448;
}
