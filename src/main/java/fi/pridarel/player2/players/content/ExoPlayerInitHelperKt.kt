/*
 * Holds buffering settings shared by the content players: one allocator and two lazily built load
 * controls, which NormalExoContentPlayer picks between for video or audio playback.
 */
@file:JvmName("ExoPlayerInitHelperKt")

package fi.pridarel.player2.players.content

import android.os.Build

import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.upstream.DefaultAllocator

fun isNewDevice() = Build.VERSION.SDK_INT >= 26

/**
 * One allocator with 64 KiB segments, shared by both load controls.
 */
val defaultAllocator = DefaultAllocator(true, 65536)

val videoLoadControl: DefaultLoadControl by lazy {
    // Min and max buffer are both 180 s; playback starts after 2.5 s of buffered media, or after 5
    // s following a rebuffer.
    DefaultLoadControl.Builder()
        .setAllocator(defaultAllocator)
        .setBufferDurationsMs(180_000, 180_000, 2500, 5000)
        // 32 MiB byte target only on API 26+, otherwise no byte limit
        .setTargetBufferBytes(if (isNewDevice()) 33_554_432 else -1)
        .setPrioritizeTimeOverSizeThresholds(false)
        .build()
}

/**
 * Audio buffers up to 300 s and never sets a byte target.
 */
val audioLoadControl: DefaultLoadControl by lazy {
    DefaultLoadControl.Builder()
        .setAllocator(defaultAllocator)
        .setBufferDurationsMs(300_000, 300_000, 2500, 5000)
        .setTargetBufferBytes(-1)
        .setPrioritizeTimeOverSizeThresholds(false)
        .build()
}
