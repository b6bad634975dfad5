/*
 * Fixed 15-second skip step, read by the playlist fragment's binding.
 */
@file:JvmName("AudioPlaylistFragmentKt")

package fi.hs.android.audio.playlist

import com.fenravo.android.time.seconds

val skipDuration = 15.seconds
