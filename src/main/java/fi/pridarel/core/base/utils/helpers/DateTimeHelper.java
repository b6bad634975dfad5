/*
 * Provides shared Joda-Time formatters, the Helsinki zone and Finnish day names. It also has
 * helpers to print clock and date-time text, parse API timestamps and read the current time. API
 * formatters are bound to Helsinki, so text without an offset is read as Helsinki local time. The
 * display formatters carry no zone and print in the zone of the DateTime passed in.
 */
package fi.pridarel.core.base.utils.helpers;

import fi.pridarel.core.base.utils.logging.ExceptionHandler;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Duration;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DateTimeHelper {

  public static final DateTimeZone TIME_ZONE = DateTimeZone.forID("Europe/Helsinki");

  /**
   * Parses and prints seconds-precision timestamps without an offset. Zone information comes only
   * from withZone.
   */
  public static final DateTimeFormatter API_DATE_TIME_FORMATTER = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss").withZone(TIME_ZONE);
  public static final DateTimeFormatter API_DATE_FORMATTER = DateTimeFormat.forPattern("yyyy-MM-dd").withZone(TIME_ZONE);

  /**
   * A fixed five-hour duration.
   */
  public static final Duration TV_DATE_OFFSET = Duration.standardHours(5);

  /**
   * HH zero-pads the hour, so 9:05 prints as "09:05".
   */
  public static final DateTimeFormatter CLOCK_TIME_FORMATTER = DateTimeFormat.forPattern("HH:mm");
  /**
   * d and M are not zero-padded, unlike HH and mm.
   */
  public static final DateTimeFormatter DATE_FORMATTER = DateTimeFormat.forPattern("d.M.yyyy");
  public static final DateTimeFormatter DATE_TIME_FORMATTER = DateTimeFormat.forPattern("d.M.yyyy 'klo' HH:mm");
  public static final DateTimeFormatter DAY_AND_MONTH_FORMATTER = DateTimeFormat.forPattern("d.M");

  /**
   * Ordered Monday first, so a Joda day-of-week value of 1–7 minus one is the index.
   */
  public static final String[] dayNames = {"Maanantai", "Tiistai", "Keskiviikko", "Torstai", "Perjantai", "Lauantai", "Sunnuntai"};
  public static final String[] shortDayNames = {"Ma", "Ti", "Ke", "To", "Pe", "La", "Su"};

  public static String clockTime(DateTime dateTime) {
    return CLOCK_TIME_FORMATTER.print(dateTime);
  }

  public static String dateTime(DateTime dateTime) {
    return DATE_TIME_FORMATTER.print(dateTime);
  }

  public static DateTime parseDateTime(String dateTime) {
    try {
      // Malformed text makes Joda throw IllegalArgumentException. That error is logged, and null
      // is returned, so callers must check for null.
      return API_DATE_TIME_FORMATTER.parseDateTime(dateTime);
    /* if joda-time refuses to eat the string, we'll return null */
    } catch (IllegalArgumentException e) {
      ExceptionHandler.logUncategorizedError("parseDateTime", e);
      return null;
    }
  }

  public static DateTime now() {
    // Uses the Helsinki zone rather than the device default, so results match the API formatters.
    return DateTime.now(TIME_ZONE);
  }

}
