/*
 * Turns player lifecycle callbacks into analytics log events. Each event carries a freshly built
 * map of clip variables. Almost every callback takes the same path: update the accumulated
 * playing-time timer, call buildClipVariables to snapshot the player status and this listener's
 * counters, then hand the event to the sender registered for a context type. The counters clip,
 * currentBreak, videoId and videoStarted are mutable state shared across callbacks, so the order
 * of calls shapes the numbers reported. Because buildClipVariables resets the player's buffering
 * counter, each reported rebuffering duration covers only the time since the previous event.
 */
package fi.pridarel.player2.analytics.types;

import fi.pridarel.core.player.PridarelEnv;
import fi.pridarel.player2.analytics.domain.LoggerSpecification;
import fi.pridarel.player2.analytics.helpers.LogVariableBuilder;
import fi.pridarel.player2.analytics.helpers.VideoAccumulatedTime;
import fi.pridarel.player2.analytics.implementation.json.HeartBeatSpec;
import fi.pridarel.player2.analytics.implementation.json.JSONSpecification;
import fi.pridarel.player2.data.Ad;
import fi.pridarel.player2.data.PlayerStatus;
import fi.pridarel.player2.players.SeekEvent;
import fi.pridarel.player2.players.domain.PlayerState;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

@Deprecated
public class DefaultPlayerAnalyticsEventListener implements PlayerAnalyticsEventListener {
    public final PridarelEnv env;
    public final VideoAccumulatedTime videoAccumulatedTime;
    /**
     * Routing table from context type to sender. The constructor registers only PRIDAREL, so
     * logEventTo with any other type finds no sender.
     */
    public final Map<ContextType, TypeSender> typeSenders;
    public final Map<String,String> passthroughVariables;
    /**
     * Set only when the primary specification is a JSONSpecification, otherwise null, so
     * getHeartbeatSpec can return null.
     */
    public final HeartBeatSpec heartBeatSpec;

    public DefaultPlayerAnalyticsEventListener(
            PridarelEnv env,
            LoggerSpecification specification,
            LoggerSpecification secondSpecification,
            Map<String,String> passthroughVariables) {
        this.env = env;
        videoAccumulatedTime = new VideoAccumulatedTime();
        // Both specifications and the passthrough variables feed a single UrlSender.
        UrlSender urlSender = new UrlSender(env, specification, secondSpecification, passthroughVariables);
        typeSenders = new HashMap<>();
        typeSenders.put(ContextType.PRIDAREL, urlSender);
        this.passthroughVariables = passthroughVariables;

        heartBeatSpec = (specification instanceof JSONSpecification) ? ((JSONSpecification) specification).getHeartBeatSpec() : null;
    }

    /**
     * The timer runs only while the state is PlayingContent, so ads, pauses and other states add
     * no playing time. invalidateIfNeeded receives the current progress only while the timer is
     * running.
     */
    public final void accumulatePlayingTime(PlayerStatus playerStatus) {
        boolean isTimerRunning = playerStatus.getStateValue() == PlayerState.PlayingContent;
        videoAccumulatedTime.updateTimer(isTimerRunning);
        if (isTimerRunning) {
            videoAccumulatedTime.invalidateIfNeeded(playerStatus.getProgress());
        }
    }

    @Override
    public void adStarted(PlayerStatus playerStatus) {
        Ad ad = playerStatus.getAd();
        if (ad == null) {
            return;
        }
        // Every non-null ad advances clip, so ads and the content share one numbering. For
        // example, two prerolls bring clip to 2, and the first contentStart then takes 3 as
        // videoId.
        clip++;
        // A break is counted when its first midroll (position 1) starts. Prerolls and postrolls
        // leave currentBreak unchanged.
        if (ad.type == Ad.AdType.midroll && ad.adPosition == 1) {
            currentBreak++;
        }

        accumulatePlayingTime(playerStatus);
        Map<String, String> clipVariables = buildClipVariables(playerStatus);
        logEventTo(ContextType.PRIDAREL, ad.type.getStartedEvent(), clipVariables, Collections.emptyMap());
    }

    @Override
    public void adEnded(PlayerStatus playerStatus) {
        accumulatePlayingTime(playerStatus);
        Map<String, String> clipVariables = buildClipVariables(playerStatus);
        logEventTo(ContextType.PRIDAREL, playerStatus.getAd().type.getEndedEvent(), clipVariables, Collections.emptyMap());
    }

    public boolean videoStarted = false;
    public int clip = 0;
    public int currentBreak = 0;

    public Integer videoId = null;

    @Override
    public void contentStart(PlayerStatus playerStatus) {
        // Starts the timer without consulting the player state, unlike accumulatePlayingTime.
        videoAccumulatedTime.updateTimer(true);

        // Passthrough variables go in first, so built clip variables with the same key overwrite
        // them. Only the content-start event carries the passthrough set.
        Map<String,String> clipVariables = new HashMap<>(passthroughVariables);
        // videoId is assigned once, on the first content start, and advances clip. Later content
        // starts, such as resuming after a midroll break, leave both unchanged.
        if (videoId == null) {
            Timber.d("real contentStart");
            videoId = ++clip;
        } else {
            Timber.d("contentStart after ads");
        }

        clipVariables.putAll(buildClipVariables(playerStatus));
        logEventTo(ContextType.PRIDAREL, LogEventType.CONTENT_START, clipVariables, Collections.emptyMap());
    }

    @Override
    public void contentEnd(PlayerStatus playerStatus) {
        accumulatePlayingTime(playerStatus);
        Map<String, String> clipVariables = buildClipVariables(playerStatus);
        logEventTo(ContextType.PRIDAREL, LogEventType.CONTENT_END, clipVariables, Collections.emptyMap());
    }

    @Override
    public void videoStart(PlayerStatus playerStatus) {
        // Nothing in this class resets the flag, so the video start is logged at most once per
        // listener.
        if (videoStarted)
            return;

        videoStarted = true;
        // The timer is reset before the variables are built, so accumulated time is counted from
        // this start.
        videoAccumulatedTime.reset();
        Map<String, String> clipVariables = buildClipVariables(playerStatus);

        // The autostart flag of the load context chooses between the two start events.
        logEventTo(
                ContextType.PRIDAREL,
                playerStatus.getLoadContext().getAutostart() ?
                        LogEventType.VIDEO_AUTOSTART:
                        LogEventType.VIDEO_START,
                clipVariables,
                Collections.emptyMap());
    }

    /**
     * Looks up a single sender. When no sender is mapped, the event is dropped without an error.
     */
    public final void logEventTo(ContextType contextType, LogEventType logEventType, Map<String, String> clipVariables, Map<String,String> extra) {
        TypeSender typeSender = typeSenders.get(contextType);
        if (typeSender != null) {
            typeSender.sendLogEvent(logEventType, clipVariables, extra);
        }
    }

    /**
     * Sends the same maps to every registered sender, iterating HashMap values in no defined
     * order.
     */
    public final void logEventToAll(LogEventType logEventType, Map<String, String> adVariables, Map<String,String> extra) {
        for (TypeSender typeSender : typeSenders.values()) {
            typeSender.sendLogEvent(logEventType, adVariables, extra);
        }
    }

    /**
     * Video heart beat
     *
     * @param playerStatus
     */
    @Override
    public void heartbeat(PlayerStatus playerStatus) {
        accumulatePlayingTime(playerStatus);
        Map<String, String> clipVariables = buildClipVariables(playerStatus);
        logEventTo(ContextType.PRIDAREL, LogEventType.HEARTBEAT, clipVariables, Collections.emptyMap());
    }

    /**
     * Video stop
     *
     * @param playerStatus
     */
    @Override
    public void stop(PlayerStatus playerStatus) {
        accumulatePlayingTime(playerStatus);
        Map<String, String> clipVariables = buildClipVariables(playerStatus);
        logEventTo(ContextType.PRIDAREL, LogEventType.STOP, clipVariables, Collections.emptyMap());
    }

    @Override
    public void seek(PlayerStatus playerStatus) {
        accumulatePlayingTime(playerStatus);
        SeekEvent seekEvent = playerStatus.getSeekingNow();
        Map<String, String> clipVariables = buildClipVariables(playerStatus);
        // Milliseconds become whole seconds by integer division, so 12999 ms is sent as "12".
        clipVariables.put("seek_start_position", seekEvent.getPreviousMs() / 1000L + "");
        clipVariables.put("seek_end_position", seekEvent.getNextMs() / 1000L + "");
        logEventTo(ContextType.PRIDAREL, LogEventType.DRAGGED, clipVariables, Collections.emptyMap());
    }

    @Override
    public void pause(PlayerStatus playerStatus) {
        accumulatePlayingTime(playerStatus);
        Map<String, String> clipVariables = buildClipVariables(playerStatus);
        // Pause goes to every registered sender, not only PRIDAREL. The constructor registers just
        // the one UrlSender, so today both paths reach the same sender.
        logEventToAll(LogEventType.PAUSE, clipVariables, Collections.emptyMap());
    }

    @Override
    public void resume(PlayerStatus playerStatus) {
        accumulatePlayingTime(playerStatus);
        Map<String, String> clipVariables = buildClipVariables(playerStatus);
        logEventTo(ContextType.PRIDAREL, LogEventType.PLAY, clipVariables, Collections.emptyMap());
    }

    @Override
    public void pauseButton(PlayerStatus playerStatus) {
        accumulatePlayingTime(playerStatus);
        Map<String, String> clipVariables = buildClipVariables(playerStatus);
        logEventTo(ContextType.PRIDAREL, LogEventType.PAUSE_BUTTON, clipVariables, Collections.emptyMap());
    }

    @Override
    public void playButton(PlayerStatus playerStatus) {
        accumulatePlayingTime(playerStatus);
        Map<String, String> clipVariables = buildClipVariables(playerStatus);
        logEventTo(ContextType.PRIDAREL, LogEventType.PLAY_BUTTON, clipVariables, Collections.emptyMap());
    }

    @Override
    public void trickPlay(PlayerStatus playerStatus) {
        accumulatePlayingTime(playerStatus);
        Timber.d("trickPlay: " + playerStatus.getPlaybackSpeed());
        Map<String, String> clipVariables = buildClipVariables(playerStatus);
        logEventTo(ContextType.PRIDAREL, LogEventType.TRICK_PLAY, clipVariables, Collections.emptyMap());
    }

    @Override
    public void sleepTimer(PlayerStatus playerStatus, int sleepTime) {
        accumulatePlayingTime(playerStatus);
        Timber.d("sleep timer: " + sleepTime);
        Map<String, String> clipVariables = buildClipVariables(playerStatus);
        // Added after the build, so sleeptime appears only on this event.
        clipVariables.put("sleeptime", sleepTime + "");
        logEventTo(ContextType.PRIDAREL, LogEventType.SLEEP_TIMER_ENABLED, clipVariables, Collections.emptyMap());
    }

    /**
     * Returns a new mutable HashMap on each call, so callers can add event-specific keys. It also
     * resets the player's buffering counter. A second call for the same event would therefore
     * report zero rebuffering.
     */
    public final Map<String, String> buildClipVariables(PlayerStatus playerStatus) {
        Map<String, String> clipVariables = new HashMap<>();

        boolean isAd = playerStatus.getAd() != null;
        boolean isLive = playerStatus.loadContext.getMediaConfiguration().isLive();

        clipVariables.put("is_ad", isAd + ""    );
        clipVariables.put("video_accumulated_playing_time", videoAccumulatedTime.getAccumulatedTimeString());
        clipVariables.put("clip_number", clip + "");
        // Ads always report part 1. Content reports currentBreak + 1, so content shown after two
        // midroll breaks is part "3".
        clipVariables.put("part_number_of_clip", isAd ? "1" : (currentBreak + 1) + "");
        // live is encoded as "1"/"0", while is_ad above uses "true"/"false".
        clipVariables.put("live", isLive ? "1" : "0");
        clipVariables.put("clip_dimensions", playerStatus.getLoadContext().getMediaConfiguration().getDimensions());
        clipVariables.put("clip_length_ms", LogVariableBuilder.buildClipLengthMs(isAd, isLive, playerStatus.getProgress().getMax()) + "");
        clipVariables.put("total_number_of_parts", LogVariableBuilder.buildTotalSegments(
                playerStatus.loadContext.getMediaConfiguration(),
                env.getAccount().getOVPAuthTokenSynchronous()
                ) + "");
        // Combines the passthrough "ns_st_ct" value, the live flag, the ad type (null for content)
        // and the audio flag into one classification.
        clipVariables.put("classification_type", LogVariableBuilder.buildNsStCt(
                passthroughVariables.get("ns_st_ct"),
                isLive,
                isAd ? playerStatus.getAd().type : null,
                playerStatus.getLoadContext().getMediaConfiguration().isAudio()
        ));
        clipVariables.put("vidref", LogVariableBuilder.buildVidRef(playerStatus.getLoadContext().getRecommendation(), playerStatus.getLoadContext().getRecommendationSource()));
        clipVariables.put("video_absolute_position", playerStatus.getProgress().getCurrent() + "");
        clipVariables.put("video_rebuffering_duration", playerStatus.getBufferingTimeInMs().getValue() + "");
        Timber.d("video_rebuffering_duration " + playerStatus.getBufferingTimeInMs().getValue());
        // Resetting right after reading makes the next event report only buffering that happened
        // after this one.
        playerStatus.getBufferingTimeInMs().reset();

        if (isAd) {
            // The break index is present only on ad events.
            clipVariables.put("current_break_index", currentBreak + "");
        }
        // The speed is floored to one decimal, so 1.25 becomes 1.2 and 0.99 becomes 0.9.
        clipVariables.put("trickplay_speed", "" + BigDecimal.valueOf(playerStatus.getPlaybackSpeed()).setScale(1, RoundingMode.FLOOR).doubleValue());

        // Wall-clock milliseconds at the moment the map is built, not at the moment it is sent.
        clipVariables.put("timestamp", System.currentTimeMillis() + "");
        Timber.d("clipVariables: "+clipVariables);

        return clipVariables;
    }

    public HeartBeatSpec getHeartbeatSpec() {
        return heartBeatSpec;
    }
}
