/*
 * Turns a JSON array string into a Toc tree by parsing entries recursively. Each entry requires
 * name, targetIdentifier and a target object with four integer indexes, while children is
 * optional. Any JSONException anywhere in the tree is logged and makes the whole result null, so
 * one malformed entry discards the entire table.
 */
package fi.selbenix.books;

import androidx.annotation.NonNull;

import fi.selbenix.common.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TocParser {
   /**
    * All four keys are required; a missing or non-numeric one throws JSONException up to
    * parseTocFromJSONString.
    */
   private static PositionMarker parsePositionMarker(@NonNull JSONObject jsonObject) throws JSONException {
      int chapterIndex = jsonObject.getInt("chapterIndex");
      int paragraphIndex = jsonObject.getInt("paragraphIndex");
      int spanIndex = jsonObject.getInt("spanIndex");
      int characterIndex = jsonObject.getInt("characterIndex");
      return new PositionMarker(chapterIndex, paragraphIndex, spanIndex, characterIndex);
   }

   /**
    * A null array, which arises when an entry has no children key, yields an empty list rather
    * than null.
    */
   private static List<TocEntry> parseTOCEntries(JSONArray jsonArray) throws JSONException {
      List<TocEntry> children = new ArrayList<>();
      if (jsonArray != null) {
         for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject entry = jsonArray.getJSONObject(i);
            String name = entry.getString("name");
            JSONObject target = entry.getJSONObject("target");
            PositionMarker positionMarker = parsePositionMarker(target);
            String targetIdentifier = entry.getString("targetIdentifier");
            // optJSONArray returns null when children is absent or is not an array, so such
            // entries become leaves.
            List<TocEntry> subEntries = parseTOCEntries(entry.optJSONArray("children"));
            children.add(new TocEntry(name, positionMarker, targetIdentifier, subEntries));
         }
      }
      return children;
   }

   public static Toc parseTocFromJSONString(String tocAsJSONString) {
      List<TocEntry> tocEntries;
      try {
         JSONArray jsonArray = new JSONArray(tocAsJSONString);
         tocEntries = parseTOCEntries(jsonArray);
      } catch (JSONException e) {
         Log.error("Parsing TOC failed.", e);
         return null;
      }

      return new Toc(tocEntries);
   }
}
