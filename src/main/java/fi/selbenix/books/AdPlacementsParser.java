/*
 * Turns the two ad JSON responses into maps. parseAdsAndPositions reads an object keyed by page
 * GUID strings, each holding an "ad_placements" array, and regroups it by ad identifier and then
 * by GUID. placementsForAds reads an object keyed by ad identifier that holds each ad's "url", and
 * inverts the first map into placements per GUID. Malformed entries are logged and skipped rather
 * than failing the whole result.
 */
package fi.selbenix.books;

import fi.selbenix.common.Guid;
import fi.selbenix.common.Log;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdPlacementsParser {

    /**
     * Reads "chapter_target" and "placement"; only the exact values "before" and "after" map to a
     * relative position, any other value returns null, and a missing key throws.
     */
    private static AdPosition parseAdPosition(JSONObject adPlacement) throws JSONException {
        final String chapterTarget = adPlacement.getString("chapter_target"); //NON-NLS
        final String placement = adPlacement.getString("placement"); //NON-NLS

        final boolean before = "before".equals(placement); //NON-NLS
        final boolean after = "after".equals(placement); //NON-NLS

        if (before || after) {
            return new AdPosition(chapterTarget,
                    before ? AdPosition.RelativePosition.RELATIVE_POSITION_BEFORE : AdPosition.RelativePosition.RELATIVE_POSITION_AFTER);
        }

        return null;
    }

    public static Map<String, Map<Guid, List<AdPosition>>> parseAdsAndPositions(JSONObject adDataJSONObject) {
        final Map<String, Map<Guid, List<AdPosition>>> map = new HashMap<>();
        for (Iterator<String> chapterIter = adDataJSONObject.keys(); chapterIter.hasNext(); ) {
            final String guidString = chapterIter.next();
            Guid guid = Guid.newGuid(guidString);
            // Keys that do not parse as a Guid are skipped.
            if (guid == null) {
                continue;
            }
            // A JSON error anywhere in this block stops the rest of this GUID's placements, keeps
            // those already added, and moves on to the next GUID.
            try {
                JSONObject chapterJSONObject = adDataJSONObject.getJSONObject(guidString);
                JSONArray placementsArray = chapterJSONObject.getJSONArray("ad_placements"); //NON-NLS

                for (int i = 0; i < placementsArray.length(); i++) {
                    JSONObject placement = placementsArray.getJSONObject(i);
                    String adIdentifier = placement.getString("ad_id"); //NON-NLS

                    AdPosition adPosition = parseAdPosition(placement);
                    if (adPosition != null) {
                        // The nested maps are created on first use, so the result holds only ads
                        // and GUIDs with at least one usable position; for example, GUID G with ad
                        // "a" before "c1" and ad "a" after "c2" gives a → G → [before c1, after
                        // c2].
                        Map<Guid, List<AdPosition>> chapterPlacementMap = map.get(adIdentifier);
                        if (chapterPlacementMap == null) {
                            chapterPlacementMap = new HashMap<>();
                            map.put(adIdentifier, chapterPlacementMap);
                        }
                        List<AdPosition> adPositions = chapterPlacementMap.get(guid);
                        if (adPositions == null) {
                            adPositions = new ArrayList<>();
                            chapterPlacementMap.put(guid, adPositions);
                        }
                        adPositions.add(adPosition);
                    }
                }
            } catch (JSONException e) {
                Log.error(e);
            }
        }

        return map;
    }

    public static Map<Guid, List<AdPlacement>> placementsForAds(Map<String, Map<Guid, List<AdPosition>>> ads, JSONObject adInfo) {
        final Map<Guid, List<AdPlacement>> map = new HashMap<>();
        for (Iterator<String> iter = adInfo.keys(); iter.hasNext(); ) {
            final String adIdentifier = iter.next();
            try {
                JSONObject adJSONObject = adInfo.getJSONObject(adIdentifier);
                // A missing "url" or a malformed URL is logged and drops only this ad.
                URL url = new URL(adJSONObject.getString("url")); //NON-NLS
                RichieAd ad = new RichieAd(adIdentifier, url);

                Map<Guid, List<AdPosition>> guidListMap = ads.get(adIdentifier);
                // Ads described in adInfo but absent from the positions map add nothing, and ads
                // in the map but missing from adInfo also produce no placements.
                if (guidListMap == null) {
                    continue;
                }
                for (Guid guid: guidListMap.keySet()) {
                    List<AdPosition> positions = guidListMap.get(guid);
                    // Each position becomes its own AdPlacement sharing one RichieAd; for example,
                    // ad "a" with two positions under G adds two entries to G's list.
                    for (AdPosition position: positions) {
                        List<AdPlacement> adPlacements = map.get(guid);
                        if (adPlacements == null) {
                            adPlacements = new ArrayList<>();
                            map.put(guid, adPlacements);
                        }

                        adPlacements.add(new AdPlacement(ad, position));
                    }
                }
            } catch (JSONException | MalformedURLException e) {
                Log.error(e);
            }
        }

        return map;
    }
}
