/*
 * Forwards player log events to a comScore StreamSense wrapper. The constructor sets labels once.
 * Each later event of a mapped type becomes a map of comScore variables that is passed along with
 * position, which LogEventDistributor writes, together with duration, before sending.
 */
package fi.pridarel.player2.analytics.types;

import fi.hs.android.tag.BR;
import fi.pridarel.core.player.StreamSense;
import fi.pridarel.player2.analytics.domain.LoggerSpecification;
import fi.pridarel.player2.analytics.helpers.VideoAccumulatedTime;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ComscoreSender implements TypeSender {

    public final StreamSense.Wrapper streamSense;
    public final LoggerSpecification loggerIniSpec;
    public final VideoAccumulatedTime videoAccumulatedTime;

    public long position = 0;
    public long duration = 0;

    public final Map<LogEventType, StreamSense.EventType> eventMapping;

    public ComscoreSender(
            LoggerSpecification loggerIniSpec
            , StreamSense.Wrapper streamSenseWrapper
            , Map<String, String> passthroughVariables
            , VideoAccumulatedTime videoAccumulatedTime
    ) {
        this.streamSense = streamSenseWrapper;
        this.loggerIniSpec = loggerIniSpec;
        this.videoAccumulatedTime = videoAccumulatedTime;

        // Labels come from BR.toComscoreVariables with the flag false, while per-event values pass
        // true.
        HashMap<String, String> comscoreParameters = new HashMap<>(
                BR.toComscoreVariables(passthroughVariables, loggerIniSpec.getComscoreLabels(), false)
        );

        // These two keys are removed before setLabels, so they are never part of the constructor's
        // labels.
        comscoreParameters.remove("ns_st_li");
        comscoreParameters.remove("ns_st_ad");
        streamSenseWrapper.setLabels(comscoreParameters);

        eventMapping = new HashMap<>();
        eventMapping.put(LogEventType.PLAY, StreamSense.EventType.PLAY);
        eventMapping.put(LogEventType.END, StreamSense.EventType.END);
        eventMapping.put(LogEventType.PAUSE, StreamSense.EventType.PAUSE);
    }

    @Override
    public void sendLogEvent(LogEventType type, Map<String, String> variables, Map<String, String> extraVariables) {
        // Counts as live only when "live" equals "1", the form buildClipVariables writes.
        boolean live = variables.containsKey("live") && "1".equals(variables.get("live"));

        StreamSense.EventType streamSenseEvent = eventMapping.get(type);
        // Only PLAY, END and PAUSE are mapped, so any other type, including one meant as a buffer
        // event, returns without calling the wrapper.
        if (streamSenseEvent == null) {
            return;
        }

        // Later putAll calls overwrite earlier keys: extras replace converted variables, and
        // fp_offset and the accumulated time go in last.
        HashMap<String, String> comscoreVariables = new HashMap<>();
        comscoreVariables.putAll(BR.toComscoreVariables(variables, loggerIniSpec.getComscoreLabels(), true));
        comscoreVariables.putAll(extraVariables);
        if (live) {
            // Gives the offset in whole seconds and is never positive: position 30000 with
            // duration 90000 gives -60, and a position past the duration gives 0.
            comscoreVariables.put("fp_offset", "" + Math.min(position - duration, 0) / 1000);
        }

        // Added only when the timer has a value, and run through the same conversion as the event
        // variables.
        if (videoAccumulatedTime.getAccumulatedTime() != null) {
            comscoreVariables.putAll(BR.toComscoreVariables(
                    Collections.singletonMap("video_accumulated_playing_time", videoAccumulatedTime.getAccumulatedTime() + ""),
                    loggerIniSpec.getComscoreLabels(), true));
        }

        streamSense.notify(streamSenseEvent, comscoreVariables, position);
    }
}
