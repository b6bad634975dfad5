/*
 * Converts between AdPlacement lists and a JSON array. Each element has an "ad" object holding
 * "identifier" and "url", and a "placement" object holding "chapter-identifier" and a "position"
 * of "before" or "after". Both directions use the same key constants, so output of
 * jsonFromAdPlacements parses back with adPlacementsFromJson. Both directions are all-or-nothing:
 * one bad element makes the whole call return null, never a partial result.
 */
package fi.selbenix.books;

import fi.selbenix.common.Log;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdPlacementsSerialization {
    private static final String KEY_AD = "ad";
    private static final String KEY_AD_IDENTIFIER = "identifier";
    private static final String KEY_AD_URL = "url";
    private static final String KEY_CHAPTER_IDENTIFIER = "chapter-identifier";
    private static final String KEY_PLACEMENT = "placement";
    private static final String KEY_POSITION = "position";
    private static final String VALUE_AFTER = "after";
    private static final String VALUE_BEFORE = "before";

    /**
     * An empty array yields an empty list. A missing key, a malformed URL or an unknown position
     * string in any element makes the result null.
     */
    public static List<AdPlacement> adPlacementsFromJson(JSONArray jsonArray) {
        List<AdPlacement> adPlacements = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                RichieAd richieAd = parseAd(jsonObject.getJSONObject(KEY_AD));
                AdPosition adPosition = parseAdPosition(jsonObject.getJSONObject(KEY_PLACEMENT));
                // The parsers report bad values as null and missing keys as JSONException, and
                // both end the whole parse.
                if (richieAd == null || adPosition == null) {
                    return null;
                }
                adPlacements.add(new AdPlacement(richieAd, adPosition));
            } catch (JSONException e) {
                Log.error(e);
                return null;
            }
        }

        return adPlacements;
    }

    /**
     * The URL is written as its string form, which parseAd turns back into a URL.
     */
    private static JSONObject jsonForAd(RichieAd ad) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(KEY_AD_IDENTIFIER, ad.identifier);
        jsonObject.put(KEY_AD_URL, ad.url.toString());

        return jsonObject;
    }

    private static JSONObject jsonForPosition(AdPosition position) throws JSONException {
        String relativePosition;
        switch (position.relativePosition) {
            case RELATIVE_POSITION_BEFORE:
                relativePosition = VALUE_BEFORE;
                break;
            case RELATIVE_POSITION_AFTER:
                relativePosition = VALUE_AFTER;
                break;
            default:
                Log.error("Unknown position: " + position);
                return null;
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put(KEY_CHAPTER_IDENTIFIER, position.chapterIdentifier);
        jsonObject.put(KEY_POSITION, relativePosition);

        return jsonObject;
    }

    public static JSONArray jsonFromAdPlacements(List<AdPlacement> adPlacements) {
        JSONArray jsonArray = new JSONArray();
        for (AdPlacement adPlacement: adPlacements) {
            JSONObject jsonObject = new JSONObject();
            try {
                JSONObject jsonAd = jsonForAd(adPlacement.ad);
                JSONObject jsonPosition = jsonForPosition(adPlacement.position);
                if (jsonPosition == null) {
                    return null;
                }
                jsonObject.put(KEY_AD, jsonAd);
                jsonObject.put(KEY_PLACEMENT, jsonPosition);
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                Log.error(e);
                return null;
            }
        }

        return jsonArray;
    }

    /**
     * getString throws JSONException for a missing key, which the caller catches. A malformed URL
     * is logged here and reported as null instead.
     */
    private static RichieAd parseAd(JSONObject jsonObject) throws JSONException {
        String identifier = jsonObject.getString(KEY_AD_IDENTIFIER);
        String urlString = jsonObject.getString(KEY_AD_URL);
        URL url;
        try {
            url = new URL(urlString);
        } catch (MalformedURLException e) {
            Log.error(e);
            return null;
        }
        return new RichieAd(identifier, url);
    }

    private static AdPosition parseAdPosition(JSONObject jsonObject) throws JSONException {
        String chapterIdentifier = jsonObject.getString(KEY_CHAPTER_IDENTIFIER);
        String destinationString = jsonObject.getString(KEY_POSITION);
        // Only exact, case-sensitive matches count, so "Before" or "AFTER" make the position null.
        boolean destinationBefore = (VALUE_BEFORE.equals(destinationString));
        boolean destinationAfter = (VALUE_AFTER.equals(destinationString));
        if (!destinationBefore && !destinationAfter) {
            return null;
        }
        AdPosition.RelativePosition relativePosition;
        if (destinationBefore) {
            relativePosition = AdPosition.RelativePosition.RELATIVE_POSITION_BEFORE;
        } else {
            relativePosition = AdPosition.RelativePosition.RELATIVE_POSITION_AFTER;
        }
        return new AdPosition(chapterIdentifier, relativePosition);
    }
}
