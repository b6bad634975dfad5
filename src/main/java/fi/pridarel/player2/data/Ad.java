/*
 * Models one ad as the player and analytics see it: its type, which supplies the started and ended
 * log events, its place and durations within an ad slot, and its sponsored and VPAID flags.
 * parseAd builds an Ad from a FreeWheel ad instance. It walks every instance in that ad's slot,
 * using parseDuration and isSponsored to total the non-sponsored durations and the portion before
 * this ad. Equality and hashing use only the id. The id "-1" marks the placeholder from
 * getNoAdInstance, which isValid rejects. Static helpers give a localized ad label and a
 * clock-style time string.
 */
package fi.pridarel.player2.data;

import android.content.res.Resources;

import fi.pridarel.core.gatling.data.MediaConfiguration;
import fi.pridarel.player.R;
import fi.pridarel.player2.analytics.types.LogEventType;

import java.util.List;
import java.util.concurrent.TimeUnit;

import tv.freewheel.ad.AdInstance;
import tv.freewheel.ad.interfaces.IAdInstance;
import tv.freewheel.ad.interfaces.ICreativeRendition;
import tv.freewheel.ad.interfaces.ISlot;

@Deprecated
public final class Ad {
    /**
     * Each constant pairs the event logged when an ad of that type starts with the one logged when
     * it ends.
     */
    public enum AdType {
        preroll(LogEventType.PREROLL_STARTED, LogEventType.PREROLL_ENDED),
        sponsroll(LogEventType.SPONSROLL_STARTED, LogEventType.SPONSROLL_ENDED),
        midroll(LogEventType.MIDROLL_STARTED, LogEventType.MIDROLL_ENDED),
        postroll(LogEventType.POSTROLL_STARTED, LogEventType.POSTROLL_ENDED),
        ;

        private final LogEventType startedEvent;
        private final LogEventType endedEvent;

        AdType(LogEventType startedEvent, LogEventType logEventType) {
            this.startedEvent = startedEvent;
            this.endedEvent = logEventType;
        }

        public LogEventType getEndedEvent() {
            return endedEvent;
        }

        public LogEventType getStartedEvent() {
            return startedEvent;
        }
    }

    public final String id;
    public final AdType type;
    public final boolean sponsored;
    public final int adPosition;
    public final int totalAds;
    public final int instanceDuration;
    public final int slotDuration;
    public final int slotPreWatched;
    public final boolean vpaid;

    /**
     * List-style ad with a position and total count. Slot duration and pre-watched time are zero.
     */
    public Ad(String id, AdType type, int adPosition, int totalAds, int instanceDuration, boolean vpaid, boolean sponsored) {
        this.id = id;
        this.type = type;
        this.adPosition = adPosition;
        this.totalAds = totalAds;
        this.instanceDuration = instanceDuration;
        this.slotDuration = 0;
        this.slotPreWatched = 0;
        this.vpaid = vpaid;
        this.sponsored = sponsored;
    }

    /**
     * Slot-based ad built by parseAd. Position and total count are zero, and the slot durations
     * carry the placement instead.
     */
    public Ad(String id, AdType type, int instanceDuration, int slotDuration, int slotPreWatched, boolean vpaid, boolean sponsored, boolean midroll) {
        this.id = id;
        this.type = type;
        this.adPosition = 0;
        this.totalAds = 0;
        this.instanceDuration = instanceDuration;
        this.slotDuration = slotDuration;
        this.slotPreWatched = slotPreWatched;
        this.vpaid = vpaid;
        this.sponsored = sponsored;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Ad ad = (Ad) o;
        // Only the id is compared, so two Ads with the same id but different types are equal. The
        // id must be non-null.
        return id.equals(ad.id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    public static Ad parseAd(MediaConfiguration mediaConfiguration, IAdInstance ad, AdType type) {
        ISlot slot = ad.getSlot();
        // indexOf gives -1 when the ad is not in its slot's list. In that case no instance counts
        // as pre-watched.
        int position = slot.getAdInstances().indexOf(ad);
        int totalDuration = 0;
        int slotPreWatched = 0;
        for (int i = 0; i < slot.getAdInstances().size(); i++) {
            IAdInstance instance = (IAdInstance) slot.getAdInstances().get(i);
            // Sponsored instances are left out of both sums. In a slot [sponsor 5 s, ad 15 s, ad
            // 20 s], the third ad gets slotDuration 35000 and slotPreWatched 15000.
            if (isSponsored(mediaConfiguration, instance)) {
                continue;
            }
            int adDuration = parseDuration(instance);
            totalDuration += adDuration;
            if (i < position) {
                slotPreWatched += adDuration;
            }
        }

        int instanceDuration = parseDuration(ad);

        // Any rendition whose content type lacks "video" is treated as VPAID.
        boolean vpaid = !ad.getActiveCreativeRendition().getContentType().contains("video");
        boolean sponsored = isSponsored(mediaConfiguration, ad);

        return new Ad(
                ad.getAdId() + "",
                sponsored ? AdType.sponsroll : type,
                instanceDuration,
                totalDuration,
                slotPreWatched,
                vpaid,
                sponsored, true);
    }

    public static int parseDuration(IAdInstance ad) {
        // Seconds are truncated before conversion, so 15.7 s becomes 15000 ms. When the instance
        // reports 0, the first rendition's duration is used, or 0 if there are no renditions.
        int instanceDuration = (int) TimeUnit.SECONDS.toMillis((long) ad.getDuration());
        List<ICreativeRendition> allCreativeRenditions = ad.getAllCreativeRenditions();
        ICreativeRendition r = allCreativeRenditions.size() > 0 ? allCreativeRenditions.get(0) : null;
        int rendisionDuration = (int) TimeUnit.SECONDS.toMillis(r != null ? (long) r.getDuration() : 0L);
        return instanceDuration == 0 ? rendisionDuration : instanceDuration;
    }

    public static boolean isSponsored(MediaConfiguration mediaConfiguration, IAdInstance instance) {
        if (instance instanceof AdInstance) {
            // Sponsorship is decided by whether the ad unit is in the media configuration's
            // sponsored ids. Instances that are not AdInstance are never sponsored.
            String caid = ((AdInstance) instance).ad.adUnit;
            return mediaConfiguration.getFreeWheelSponsoredIds().contains(caid);
        }
        return false;
    }

    public boolean isValid() {
        return !id.isEmpty() && !id.equals("-1");
    }

    public static Ad getNoAdInstance() {
           // Placeholder preroll with position 0 and total 1, marked by the "-1" id.
           return new Ad("-1", AdType.preroll, 0, 1, 0, false, false);
    }

    public static String adTextSimple(Resources r, Ad ad) {
        return ad.type == Ad.AdType.sponsroll ? r.getString(R.string.sponsor_title_simple) : r.getString(R.string.ad_title_simple);
     }
    /**
     * Formats as h:mm:ss from one hour up, otherwise m:ss. For example, 3725000 ms gives "1:02:05"
     * and 65000 ms gives "1:05".
     */
    public static String format(long millis) {
        long seconds = millis / 1000;
        long m = seconds / 60;
        long h = m / 60;

        String mmss = String.format(h > 0 ? "%02d:%02d" : "%d:%02d", m % 60, seconds % 60);
        return h > 0 ? h + ":" + mmss : mmss;
    }
}
