/*
 * Registers a factory binding for AudioPlayerProvider. The provider captures Analytics resolved
 * from the container.
 */
package fi.hs.android.audioplayer.koin

import android.content.Context
import com.fenravo.android.koin.SnapModule
import com.fenravo.android.koin.snapModule
import fi.hs.android.audioplayer.AudioPlayerImpl
import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.audio.AudioPlayer
import fi.hs.android.common.api.audio.AudioPlayerProvider

val audioPlayerModule: SnapModule = snapModule {
    factory<AudioPlayerProvider> { audioPlayerProvider(get()) }
}

/**
 * Each createAudioPlayer call builds a new AudioPlayerImpl that shares the captured Analytics
 * instance.
 */
fun audioPlayerProvider(analytics: Analytics) = object : AudioPlayerProvider {
    override fun createAudioPlayer(context: Context): AudioPlayer = AudioPlayerImpl(context, analytics)
}
