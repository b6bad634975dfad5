/*
 * Entitlement contract that exposes only a string key.
 */
package fi.hs.android.common.api.auth

interface Entitlement {
    val key: String
}
