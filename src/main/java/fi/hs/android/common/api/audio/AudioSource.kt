/*
 * Builder-style audio source contract. Each add call returns an AudioSource so calls can chain,
 * taking raw resources, URI strings or streams fetched through an OkHttpClient. play starts
 * playback.
 */
package fi.hs.android.common.api.audio

import android.content.Context
import android.net.Uri

import androidx.annotation.RawRes

import okhttp3.OkHttpClient

interface AudioSource {
    fun add(context: Context, @RawRes resId: Int): AudioSource
    /**
     * Takes a raw resource tied to non-fatal errors, kept apart from the plain add of a raw
     * resource.
     */
    fun addOnNonFatalError(context: Context, @RawRes errorResId: Int): AudioSource
    fun add(context: Context, uri: String): AudioSource
    fun add(context: Context, okHttpClient: OkHttpClient, streamUri: Uri): AudioSource
    fun play()
}
