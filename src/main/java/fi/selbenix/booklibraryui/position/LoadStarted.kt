/*
 * Load state holding a Single that yields the StoredData.
 */
package fi.selbenix.booklibraryui.position

import fi.selbenix.rxjava.Single

internal data class LoadStarted(
    val future: Single<StoredData>
) : LoadState()
