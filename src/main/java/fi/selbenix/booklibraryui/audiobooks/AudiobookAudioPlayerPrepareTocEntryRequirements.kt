/*
 * Combiner that bundles the media item, data source factory and DRM session manager factory for
 * one table-of-contents entry into a Triple. It also leaves a breadcrumb with the entry's guid.
 */
package fi.selbenix.booklibraryui.audiobooks

import androidx.media3.datasource.DataSource

import fi.selbenix.common.utils.RichieErrorReporting

import kotlin.Triple

@Suppress("FunctionNaming")
internal class AudiobookAudioPlayerPrepareTocEntryRequirements(
    private val tocEntry: TocEntry,
) : (
    MediaItemWrapper,
    DataSource.Factory,
    DrmSessionManagerFactory,
) -> Triple<
        MediaItemWrapper,
        DataSource.Factory,
        DrmSessionManagerFactory,
    > {
    override fun invoke(
        mediaItemWrapper: MediaItemWrapper,
        dataSourceFactory: DataSource.Factory,
        drmSessionManagerFactory: DrmSessionManagerFactory,
    ): Triple<
            MediaItemWrapper,
            DataSource.Factory,
            DrmSessionManagerFactory,
        > {
        // The breadcrumb is added before the Triple is returned, so error reports show that
        // requirements arrived for this guid.
        RichieErrorReporting.addBreadcrumb("Got player requirements for TOC entry: ${tocEntry.guid}")
        return Triple(
            mediaItemWrapper,
            dataSourceFactory,
            drmSessionManagerFactory,
        )
    }
}
