/*
 * Serves item metadata and music album lookups. Metadata queries go straight to the metadata
 * provider, while album lookups read only one cached music composition fetched on demand. Those
 * lookups therefore return null until updateMusicComposition has been called and its fetch has
 * succeeded.
 */
package fi.selbenix.booklibraryui.feed

import fi.selbenix.booklibraryui.metadata.Metadata
import fi.selbenix.common.Guid
import fi.selbenix.common.rx.subscribeBy
import fi.selbenix.rxjava.Observable
import fi.selbenix.rxjava.Single

class AppContentProvider(
    private val metadataProvider: MetadataProvider,
    private val compositionProvider: CompositionProvider,
    private val isMusicCompositionEnabled: Boolean
) {
    /**
     * Null when music composition is disabled or no fetch has succeeded yet; each later successful
     * fetch replaces it.
     */
    private var musicComposition: CompositionModel? = null

    val unavailableGuids: Observable<Collection<Guid>> = metadataProvider.unavailableGuids

    fun updateMusicComposition() {
        if (isMusicCompositionEnabled) {
            compositionProvider.composition(
                "_music", SourcePreference.LOCAL
            ).subscribeBy(onSuccess = { model -> musicComposition = model })
        }
    }

    fun itemMetadata(
        guids: List<Guid>,
        sourcePreference: SourcePreference = SourcePreference.LOCAL
    ): Single<List<Metadata>> = metadataProvider.metadata(guids, sourcePreference)

    fun albumMetadata(guid: Guid): Metadata? = musicComposition?.book(guid)

    fun albumTrack(guid: Guid): AlbumTrack? = musicComposition?.albumTracks?.get(guid)
}
