/*
 * Mapper that adds a DRM token to the prepared triple, giving a four-part tuple with the token in
 * the last slot. The three elements of the triple pass through unchanged and in the same order.
 */
package fi.selbenix.booklibraryui.audiobooks

import androidx.media3.datasource.DataSource

import fi.selbenix.common.Optional
import fi.selbenix.common.utils.Tuple4

import kotlin.Triple

@Suppress("FunctionNaming")
internal class AudiobookAudioPlayerPrepareTocEntryWithToken(
    private val triple: Triple<
            MediaItemWrapper,
            DataSource.Factory,
            DrmSessionManagerFactory,
        >,
) : (Optional<String>) -> Tuple4<
        MediaItemWrapper,
        DataSource.Factory,
        DrmSessionManagerFactory,
        Optional<String>,
    > {
    /**
     * The token Optional is passed on as received, so an empty Optional stays empty.
     */
    override fun invoke(drmToken: Optional<String>): Tuple4<
            MediaItemWrapper,
            DataSource.Factory,
            DrmSessionManagerFactory,
            Optional<String>,
        > = Tuple4(
        triple.first,
        triple.second,
        triple.third,
        drmToken,
    )
}
