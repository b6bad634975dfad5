/*
 * Turns player status into a map of clip variables and sends log events to two senders, a
 * UrlSender and a ComscoreSender, kept in typeSenders. resume first updates the shared
 * VideoAccumulatedTime, then builds the variables, then sets the comScore position and duration,
 * then sends PLAY to both senders. The public counters clip and currentBreak are read while the
 * variables are built.
 */
package fi.pridarel.player2.analytics.types;

import fi.pridarel.core.authentication.data.AccountRole;
import fi.pridarel.core.gatling.data.Recommendations;
import fi.pridarel.core.player.PridarelEnv;
import fi.pridarel.core.player.StreamSense;
import fi.pridarel.player2.analytics.domain.LoggerSpecification;
import fi.pridarel.player2.analytics.helpers.VideoAccumulatedTime;
import fi.pridarel.player2.analytics.implementation.json.HeartBeatSpec;
import fi.pridarel.player2.analytics.implementation.json.JSONSpecification;
import fi.pridarel.player2.data.Ad;
import fi.pridarel.player2.data.PlayerStatus;
import fi.pridarel.player2.players.domain.PlayerState;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds log variables from player status and sends each event to the Pridarel URL sender and to
 * the comScore sender.
 */
public class LogEventDistributor {
    /**
     * Keyed by ContextType. The COMSCORE entry is the same object as comscoreSender, which
     * setUpComscoreClip relies on when it casts it.
     */
    public final Map<ContextType, TypeSender> typeSenders;

    public final Map<String, String> passthroughVariables;
    public final Map<String, String> comscoreLabels;
    public final HeartBeatSpec heartBeatSpec;
    public final ComscoreSender comscoreSender;
    /**
     * Created in the field initializer, so it exists before the constructor hands it to
     * ComscoreSender, and both objects then share one timer.
     */
    public final VideoAccumulatedTime videoAccumulatedTime = new VideoAccumulatedTime();

    public boolean videoStarted = false;
    public int clip = 0;
    /**
     * Zero-based: content parts report it plus one, and ads report it as-is in
     * current_break_index.
     */
    public int currentBreak = 0;
    public Integer videoId = null;

    public LogEventDistributor(
            final PridarelEnv pridarelEnv
            , final LoggerSpecification defaultSpec
            , final LoggerSpecification resolvedSpec
            , final Map<String, String> passthroughVariables
            , final StreamSense streamSense
    ) {

        this.comscoreSender = new ComscoreSender(
                defaultSpec, streamSense.create(), passthroughVariables, videoAccumulatedTime);

        final UrlSender urlSender =
                new UrlSender(pridarelEnv, defaultSpec, resolvedSpec, passthroughVariables);

        typeSenders = new HashMap<>();
        typeSenders.put(ContextType.COMSCORE, comscoreSender);
        typeSenders.put(ContextType.PRIDAREL, urlSender);

        this.passthroughVariables = passthroughVariables;
        this.comscoreLabels = defaultSpec.getComscoreLabels();
        // Stays null unless the default spec is a JSONSpecification.
        this.heartBeatSpec = defaultSpec instanceof JSONSpecification ?
            ((JSONSpecification) defaultSpec).heartBeatSpec : null;
    }

    /**
     * The timer is updated before the variables are built so the accumulated time is current.
     * Position and duration are set before the comScore send, which uses them for notify and
     * fp_offset.
     */
    public void resume(PlayerStatus status) {
        accumulatePlayingTime(status);
        Map<String, String> clipVariables = buildClipVariables(status);
        // Passing a null map updates only position and duration and leaves the wrapper's clip
        // unchanged.
        setUpComscoreClip(
                status.progress.current
                , status.progress.max
                , null /* No comscore parameters */
        );

        // The Pridarel sender gets the event before comScore. Both receive the same variables and
        // no extras.
        typeSenders.get(ContextType.PRIDAREL).sendLogEvent(LogEventType.PLAY, clipVariables, Collections.<String, String>emptyMap());
        typeSenders.get(ContextType.COMSCORE).sendLogEvent(LogEventType.PLAY, clipVariables, Collections.<String, String>emptyMap());
    }

    /**
     * With non-null params, a copy of them goes to setClip with keepPosition false.
     */
    public final void setUpComscoreClip(
            long position, long duration, Map<String, String> comscoreParams
    ) {
        ComscoreSender comscoreSender = (ComscoreSender)typeSenders.get(ContextType.COMSCORE);
        comscoreSender.position = position;
        comscoreSender.duration = duration;

        if ( comscoreParams != null ) {
            comscoreSender.streamSense.setClip(new HashMap<>(comscoreParams), false);

        }
    }


    /**
     * The timer hears on every call whether content is playing, while the last content position is
     * tracked only during playback.
     */
    public final void accumulatePlayingTime(PlayerStatus status) {
        boolean isPlaying = status.stateValue == PlayerState.PlayingContent;
        videoAccumulatedTime.updateTimer(isPlaying);
        if (isPlaying) {
            long position = status.progress.current;
            // playback moved backwards: reset the accumulated time
            if (position < videoAccumulatedTime.latestMainContentPosition) {
                // Example: a stored position of 50000 followed by a new one of 20000 takes this
                // branch, and 20000 then becomes the new reference.
                videoAccumulatedTime.accumulatedPlayingTimeInMillis = Long.MIN_VALUE;
            }
            videoAccumulatedTime.latestMainContentPosition = position;
        }
    }

    /**
     * Builds a fresh map of string values on each call. Ads and live streams change several of the
     * entries.
     */
    public final Map<String, String> buildClipVariables(PlayerStatus status) {
        Map<String, String> clipVariables = new HashMap<>();
        boolean isAd = status.ad != null;
        boolean live = status.loadContext.mediaXml.isLive();

        clipVariables.put("is_ad", isAd + "");
        Long playingTime = videoAccumulatedTime.getAccumulatedTime();
        clipVariables.put("video_accumulated_playing_time", playingTime == null ? "" : playingTime + "");
        clipVariables.put("clip_number", clip + "");
        // Ads always report part 1; content reports currentBreak + 1, so a currentBreak of 2 gives
        // "3".
        clipVariables.put("part_number_of_clip", isAd ? "1" : "" + (currentBreak + 1));
        clipVariables.put("live", live ? "1" : "0");
        clipVariables.put("clip_dimensions", status.getLoadContext().mediaXml.getDimensions());
        // Uses the progress maximum for ads and on-demand content, and 0 for live content.
        clipVariables.put("clip_length_ms", "" + ((isAd || !live) ? status.progress.max : 0));
        // Example: three midroll timings give 4 parts for a free or missing account and 1 for a
        // paid one.
        int midrollCount = status.loadContext.mediaXml.getMidrollTimings().size();
        AccountRole account = status.loadContext.account;
        // paid accounts get no midroll breaks, only the content itself
        clipVariables.put("total_number_of_parts", "" + ((account != null && account.isPaid() ? 0 : midrollCount) + 1));

        // Starts from the passthrough value, which is null when the key is absent, and is kept for
        // content.
        String cType = passthroughVariables.get("ns_st_ct");

        Ad.AdType adType = isAd ? status.ad.type : null;
        boolean isAudio = status.getLoadContext().mediaXml.isAudio();
        // Ad codes take the prefix aa for audio or va for video, then 21 for any live ad.
        // Otherwise the ad type's ordinal decides, so an on-demand audio ad with ordinal 2 gives
        // aa12.
        if (adType != null) {
            String mediaPrefix = isAudio ? "aa" : "va";
            if (live) {
                cType = mediaPrefix + "21";
            } else {
                // Cases follow declaration order, so reordering Ad.AdType changes the codes;
                // ordinal 1 and any ordinal above 3 fall to 00.
                switch (adType.ordinal()) {
                    case 0:
                        cType = mediaPrefix + "11";
                        break;
                    case 3:
                        cType = mediaPrefix + "13";
                        break;
                    case 2:
                        cType = mediaPrefix + "12";
                        break;
                    default:
                        cType = mediaPrefix + "00";
                }
            }
        }


        clipVariables.put("classification_type", cType);

        Recommendations.RecommendationType recommendationType = status.getLoadContext().recommendation;
        int sourceNid = status.getLoadContext().sourceNid;

        // Only recommendation and next_in_sequence give a reference, such as seq:1234 for
        // sourceNid 1234. Any other type, or null, gives an empty string.
        clipVariables.put("vidref", recommendationType == Recommendations.RecommendationType.recommendation
                || recommendationType == Recommendations.RecommendationType.next_in_sequence
                ? recommendationType.getRefType() + ":" + sourceNid : "");

        if (isAd) {
            clipVariables.put("current_break_index", currentBreak + "");
        }

        clipVariables.put("trickplay_speed", status.playbackSpeed + "");

        // Wall-clock milliseconds at build time, not the playback position.
        clipVariables.put("timestamp", "" + System.currentTimeMillis());

        return clipVariables;
    }
  }
