/*
 * Gets the podcast stream for the captured podcast guid from an optional podcast provider.
 */
package fi.selbenix.booklibraryui.fragments

import fi.selbenix.booklibraryui.feed.Podcast
import fi.selbenix.booklibraryui.feed.PodcastProvider
import fi.selbenix.common.Guid
import fi.selbenix.common.Optional
import fi.selbenix.common.rx.CurrentValueObservable
import fi.selbenix.rxjava.ObservableSource

internal class BookDetailsFragmentFetchPodcastMetadata(private val podcastGuid: Guid) : (Optional<PodcastProvider>) -> ObservableSource<out Podcast> {
    override fun invoke(podcastOptional: Optional<PodcastProvider>): ObservableSource<out Podcast> {
        val observable: CurrentValueObservable<Podcast>? = podcastOptional.value?.podcast(podcastGuid)
        // An absent provider, or a null result from podcast(), is thrown as an Error rather than
        // turned into an empty stream, so a provider must be present before this runs.
        return observable ?: throw Error("Podcast provider not set")
    }
}
