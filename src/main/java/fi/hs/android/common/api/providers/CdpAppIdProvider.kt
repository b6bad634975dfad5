/*
 * Exposes a CDP id that may be null.
 */
package fi.hs.android.common.api.providers

interface CdpAppIdProvider {
    val cdpId: String?
}
