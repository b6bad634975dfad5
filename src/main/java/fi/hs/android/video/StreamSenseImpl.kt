/*
 * Factory whose create always returns the single shared no-op wrapper object.
 */
package fi.hs.android.video

import fi.pridarel.core.player.StreamSense

object StreamSenseImpl : StreamSense {

    override fun create(): StreamSense.Wrapper = StreamSenseWrapperImpl
}
