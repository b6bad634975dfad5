/*
 * Shared Joda-Time helpers that fix the zone to Europe/Helsinki and give a formatter for API
 * timestamps without offset or fraction, read and written in that zone.
 */
package fi.pridarel.core.base.utils.helpers;

import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DateUtils {
    public static final DateTimeZone TIME_ZONE = DateTimeZone.forID("Europe/Helsinki");

    public static final DateTimeFormatter API_DATE_TIME_FORMATTER =
            DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss").withZone(TIME_ZONE);
}
