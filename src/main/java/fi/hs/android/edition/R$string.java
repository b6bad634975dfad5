/*
 * String resource ids for four strings, non-final and read at run time.
 */
package fi.hs.android.edition;

public final class R$string {
    public static int edition_download_cancel=2132017652;
    public static int edition_download_title=2132017653;
    public static int edition_section_header=2132017654;
    public static int edition_title=2132017655;
  }
