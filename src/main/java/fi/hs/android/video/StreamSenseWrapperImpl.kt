/*
 * Is the single object handed out by StreamSenseImpl.create, so every caller shares one stateless
 * instance, and the label maps and positions passed in are neither stored nor read.
 */
package fi.hs.android.video

import fi.pridarel.core.player.StreamSense

import java.util.HashMap

// No-op StreamSense wrapper: all calls are ignored.
object StreamSenseWrapperImpl : StreamSense.Wrapper {
    override fun notify(eventType: StreamSense.EventType, labels: HashMap<String, String>, positionTs: Long) {
    }

    override fun setClip(labels: HashMap<String, String>, isLive: Boolean) {
    }

    override fun setLabels(labels: HashMap<String, String>) {
    }

    override fun setPlaylist(labels: HashMap<String, String>) {
    }
}
