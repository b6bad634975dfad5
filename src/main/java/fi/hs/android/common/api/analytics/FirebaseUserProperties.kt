/*
 * Contract for reading user properties as string pairs and for persisting them.
 */
package fi.hs.android.common.api.analytics

interface FirebaseUserProperties {
    fun get(): Map<String, String>

    fun persist()
}
