/*
 * Integer ids of drawable resources, each resolved to an image when loaded.
 */
package fi.hs.android.front;

public final class R$drawable {

    public static int general_article_saved_icon = 0x7f0801e9;

    public static int notification_icon = 0x7f08036c;
}
