/*
 * Supplies book library URLs. The license URL comes from the current value of
 * Provider.bookLibraryAppconfig. The book, album and playlist prefix URLs come from the appconfig
 * store. Each getter reads its source on every access, so results follow config changes.
 */
package fi.selbenix.booklibraryui

import fi.selbenix.booklibraryui.audiobooks.ExternalUrlProvider
import fi.selbenix.common.Optional
import fi.selbenix.common.appconfig.AppconfigStore
import fi.selbenix.common.appconfig.BooksConfig
import fi.selbenix.common.promise.ProviderCurrentValueWrapper

import java.net.URL

class BookLibraryUrlProvider(
    private val appconfigStore: AppconfigStore<BooksConfig>,
) : ExternalUrlProvider {
    private val bookLibraryAppconfig: ProviderCurrentValueWrapper<Optional<BookLibraryAppconfig>> =
        Provider.bookLibraryAppconfig

    /**
     * This is null when the wrapper has no value or the Optional is empty.
     */
    override val licenseUrl: URL?
        get() = bookLibraryAppconfig.value?.value?.licenseUrl

    /**
     * These prefix getters are null while appconfigStore has no appconfig.
     */
    internal val bookPrefixUrl: URL?
        get() = appconfigStore.appconfig?.bookPrefixUrl

    internal val albumPrefixUrl: URL?
        get() = appconfigStore.appconfig?.albumPrefixUrl

    internal val playlistPrefixUrl: URL?
        get() = appconfigStore.appconfig?.playlistPrefixUrl
}
