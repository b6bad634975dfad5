package fi.selbenix.common.urldownload;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Header conversions between the network libraries and {@link URLDownload}.
 */
public class HeaderUtils {

    /**
     * One value per name: repeated headers are joined with ", " as HTTP allows.
     */
    public static Map<String, String> getFlattenedHeaderFields(Map<String, List<String>> headers) {
        Map<String, String> result = new HashMap<>();
        if (headers == null) {
            return result;
        }
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                result.put(entry.getKey(), String.join(", ", entry.getValue()));
            }
        }
        return result;
    }

    /**
     * Replaces every character outside printable ASCII (and tab) with '?'.
     */
    public static String lossyConvertToAscii(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            builder.append(c == '\t' || (c >= 0x20 && c < 0x7f) ? c : '?');
        }
        return builder.toString();
    }
}
