/*
 * Source of the licence server URL; null when none is configured.
 */
package fi.selbenix.booklibraryui.audiobooks

import java.net.URL

interface ExternalUrlProvider {
    val licenseUrl: URL?
}
