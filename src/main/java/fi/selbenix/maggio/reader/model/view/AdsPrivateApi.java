/*
 * Calls two members of the ads library by reflection: one invalidates a SlotAdFlight, and one
 * reports whether an AdManager is downloading slot ads. Each call looks up the method by name,
 * lifts Java access checks with setAccessible, and invokes it. Any failure is logged and
 * swallowed.
 */
package fi.selbenix.maggio.reader.model.view;

import fi.selbenix.ads.AdManager;
import fi.selbenix.ads.SlotAdFlight;
import fi.selbenix.common.Log;

import java.lang.reflect.Method;

class AdsPrivateApi {
    public AdsPrivateApi() {}

    public static void invalidateSlotAdFlight(SlotAdFlight slotAdFlight) {
        try {
            Method method = getInvalidateSlotAdFlightMethod();
            method.setAccessible(true);
            method.invoke(slotAdFlight);
        } catch (Exception e) {
            Log.error(e);
        }
    }

    public static Method getInvalidateSlotAdFlightMethod() throws Exception {
        return SlotAdFlight.class.getDeclaredMethod("invalidate");
    }

    public static boolean isDownloadingSlotAds(AdManager adManager) {
        boolean downloading = false;
        try {
            Method method = getIsDownloadingSlotAdsMethod();
            method.setAccessible(true);
            // If the lookup or the invocation throws, this stays false, so callers cannot tell
            // "not downloading" apart from a failed call.
            downloading = (Boolean) method.invoke(adManager);
        } catch (Exception e) {
            Log.error(e);
        }
        return downloading;
    }

    public static Method getIsDownloadingSlotAdsMethod() throws Exception {
        return AdManager.class.getDeclaredMethod("isDownloadingSlotAds");
    }
}
