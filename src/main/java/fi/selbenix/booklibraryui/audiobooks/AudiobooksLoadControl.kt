package fi.selbenix.booklibraryui.audiobooks

import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.LoadControl

fun loadControl(): LoadControl =
    DefaultLoadControl.Builder().apply {
        // Keeps two to five minutes buffered ahead. Playback starts after 2.5 s, or after 5 s
        // following a rebuffer.
        setBufferDurationsMs(
            120 * 1000, // Min buffer
            300 * 1000, // Max buffer
            2500, // Buffer for playback
            5000, // Buffer for playback after rebuffer
        )
        // Lets the duration targets above take precedence over the byte-size limit.
        setPrioritizeTimeOverSizeThresholds(true)
    }.build()
