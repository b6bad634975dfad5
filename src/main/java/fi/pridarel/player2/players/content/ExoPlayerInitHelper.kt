/*
 * Supplies the renderers factory, track selector and OkHttp data source factory that a content
 * player uses to build its ExoPlayer and load media.
 */
package fi.pridarel.player2.players.content

import com.google.android.exoplayer2.RenderersFactory
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector

interface ExoPlayerInitHelper {

    val renderersFactory: RenderersFactory

    val trackSelector: DefaultTrackSelector

    val mediaDataSourceFactory: OkHttpDataSource.Factory
}
