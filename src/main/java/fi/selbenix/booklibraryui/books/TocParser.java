/*
 * Parses a table of contents from a JSON array of entries. Each entry needs "name",
 * "targetIdentifier" and a "target" object with integer chapterIndex, paragraphIndex, spanIndex
 * and characterIndex, and may have a nested "children" array. Any missing or mistyped required
 * field makes the whole parse fail; the error is logged and null is returned.
 */
package fi.selbenix.booklibraryui.books;

import fi.selbenix.common.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TocParser {

    @SuppressWarnings("unused")
    public static Toc parseTocFromJSONString(final String jsonString) {
        try {
            final List<TocEntry> topLevelEntries = parseTOCEntries(new JSONArray(jsonString));

            return new Toc(topLevelEntries);
        } catch (final JSONException e) {
            Log.error("Parsing TOC failed.", e);
        }
        // Reached only after a JSONException, so null always means malformed input.
        return null;
    }

    // Internal

    private static List<TocEntry> parseTOCEntries(final JSONArray entriesJSON) throws JSONException {
        // A null array yields an empty list, which is how entries without children end up with an
        // empty child list.
        final List<TocEntry> result = new ArrayList<>();

        if (entriesJSON != null) {
            for (int i = 0; i < entriesJSON.length(); i++) {
                final JSONObject entryJSON = entriesJSON.getJSONObject(i);

                final String name = entryJSON.getString("name");
                final PositionMarker positionMarker = parsePositionMarker(entryJSON.getJSONObject("target"));
                final String targetIdentifier = entryJSON.getString("targetIdentifier");
                // optJSONArray returns null when "children" is missing or not an array, which
                // becomes an empty list through the null check above.
                final List<TocEntry> children = parseTOCEntries(entryJSON.optJSONArray("children"));

                final TocEntry newEntry = new TocEntry(name, positionMarker, targetIdentifier, children);
                result.add(newEntry);
            }
        }
        return result;
    }

    private static PositionMarker parsePositionMarker(final JSONObject positionMarkerJSON) throws JSONException {
        final int chapterIndex = positionMarkerJSON.getInt("chapterIndex");
        final int paragraphIndex = positionMarkerJSON.getInt("paragraphIndex");
        final int spanIndex = positionMarkerJSON.getInt("spanIndex");
        final int characterIndex = positionMarkerJSON.getInt("characterIndex");
        return new PositionMarker(chapterIndex, paragraphIndex, spanIndex, characterIndex);
    }

}
