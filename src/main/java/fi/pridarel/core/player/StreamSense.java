/*
 * Abstraction over a comScore streaming tracker. create gives a Wrapper that takes persistent
 * labels, clip data, a playlist, and play, pause, end or buffer events together with the playback
 * position.
 */
package fi.pridarel.core.player;

import java.util.HashMap;

/**
 * Generic interface for wrapping Stream/ComScore functionality.
 */
public interface StreamSense {

    enum EventType {
        PLAY, PAUSE, END, BUFFER
    }

    interface Wrapper {
        void setLabels(HashMap<String, String> data);

        void setClip(HashMap<String, String> data, boolean keepPosition);

        void notify(EventType eventType, HashMap<String, String> extraLabels, long currentPosition);

        void setPlaylist(HashMap<String, String> playlist);
    }

    Wrapper create();
}
