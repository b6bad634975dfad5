/*
 * Sets each given URL as the base URL of the position sync networking held since construction.
 */
package fi.selbenix.booklibraryui

import fi.selbenix.booklibraryui.position.PositionSyncNetworking

import java.net.URL

internal class PositionSyncBaseUrlSetter(private val networking: PositionSyncNetworking) : (URL) -> Unit {
    override fun invoke(url: URL) {
        networking.baseURL = url
    }
}
