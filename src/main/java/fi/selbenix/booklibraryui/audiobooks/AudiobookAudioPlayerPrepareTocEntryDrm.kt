/*
 * Adds an optional DRM token to the media item, data source factory and DRM session manager
 * factory while a table-of-contents entry is being prepared. If the media item's audio asset has
 * DRM, it asks the shared token provider for a token, giving a no-token reason and the
 * protected-audio trigger. AudiobookAudioPlayerPrepareTocEntryWithToken then maps the token result
 * into a four-part tuple. Otherwise it returns a ready single holding the same tuple with an empty
 * token.
 */
package fi.selbenix.booklibraryui.audiobooks

import androidx.media3.datasource.DataSource

import fi.selbenix.booklibraryui.Provider
import fi.selbenix.common.Optional
import fi.selbenix.common.extensions.token
import fi.selbenix.common.shared.TokenProvider
import fi.selbenix.common.utils.Tuple4
import fi.selbenix.rxjava.Single
import fi.selbenix.rxjava.SingleSource

import kotlin.Triple

@Suppress("FunctionNaming")
internal object AudiobookAudioPlayerPrepareTocEntryDrm : (
    Triple<
            MediaItemWrapper,
            DataSource.Factory,
            DrmSessionManagerFactory,
        >,
) -> SingleSource<
        out Tuple4<
                MediaItemWrapper,
                DataSource.Factory,
                DrmSessionManagerFactory,
                Optional<String>,
            >,
    > {
    override fun invoke(
        triple: Triple<
                MediaItemWrapper,
                DataSource.Factory,
                DrmSessionManagerFactory,
            >,
    ): SingleSource<
            out Tuple4<
                    MediaItemWrapper,
                    DataSource.Factory,
                    DrmSessionManagerFactory,
                    Optional<String>,
                >,
        > {
        // Only the DRM flag on the first element of the triple decides which branch runs.
        return if (triple.first.audioAsset.hasDrm) {
            Provider
                .tokenProvider
                .token(
                    TokenProvider.RequestReason.NoToken(),
                    TokenProvider.TokenRequestTrigger.PROTECTED_AUDIO,
                ).map(AudiobookAudioPlayerPrepareTocEntryWithToken(triple))
        } else {
            // The fourth element is an Optional that holds null, so no token goes along with this
            // tuple.
            Single.just(
                Tuple4(
                    triple.first,
                    triple.second,
                    triple.third,
                    Optional<String>(null),
                ),
            )
        }
    }
}
