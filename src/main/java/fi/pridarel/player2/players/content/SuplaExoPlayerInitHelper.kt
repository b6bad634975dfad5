/*
 * Holds Supla's ExoPlayer parts as lateinit properties, plus a second data source factory for
 * Supla Plus; callers must assign each property before use, or reading it throws.
 */
package fi.pridarel.player2.players.content

import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.cache.SimpleCache

class SuplaExoPlayerInitHelper : ExoPlayerInitHelper {

    override lateinit var renderersFactory: DefaultRenderersFactory

    override lateinit var trackSelector: DefaultTrackSelector

    override lateinit var mediaDataSourceFactory: OkHttpDataSource.Factory
    lateinit var suplaPlusMediaDataSourceFactory: OkHttpDataSource.Factory

    /**
     * Always returns null, so no download cache is ever provided.
     */
    fun getDownloadCache(): SimpleCache? {
        return null
    }

}
