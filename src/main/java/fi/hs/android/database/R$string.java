/*
 * Holds integer resource IDs for four date and time format strings.
 */
package fi.hs.android.database;

public final class R$string {
  public static int android_date_format_long_month = 2132017205;
  
  public static int article_date_format_time = 2132017246;
  
  public static int article_date_format_time_with_month = 2132017247;
  
  public static int article_date_format_time_with_year = 2132017248;
}
