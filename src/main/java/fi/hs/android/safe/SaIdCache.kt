/*
 * Caches one saId in preferences with an expiry time in milliseconds and publishes the current
 * unexpired value through saIdObservable. Writing saId or calling clear updates the stored value,
 * the expiry and the observable together, and checkExpiration clears an entry once it has expired.
 */
package fi.hs.android.safe

import com.fenravo.android.extensions.longOptPreference
import info.ljungqvist.yaol.MutableObservable
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.android.preferences.ObservablePreferenceFactory
import info.ljungqvist.yaol.mutableObservable
import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

open class SaIdCache(
    preferenceFactory: ObservablePreferenceFactory,
    private val maxLifetimeSeconds: Long
) {
    private val cachedSaId = preferenceFactory.stringOptPreference("cached_said")
    private val expires = preferenceFactory.longOptPreference("cached_said_expires")
    /**
     * Reads saId during construction, so cachedSaId and expires must be initialised before this
     * line.
     */
    private val internalSaIdObservable: MutableObservable<String?> = mutableObservable(saId)

    val saIdObservable: Observable<String?> = internalSaIdObservable

    fun clear() {
        cachedSaId.value = null
        expires.value = null
        internalSaIdObservable.value = saId
    }

    var saId: String?
        get() = cachedSaId.value.takeUnless { isExpired }
        set(value) {
            logger.debug { "setSaId was: ${this.saId} new: $value" }
            (cachedSaId.value == value)
            cachedSaId.value = value
            expires.value = value?.let {
                // For example, maxLifetimeSeconds 3600 sets the expiry 3,600,000 ms from now.
                val newExpires = System.currentTimeMillis() + maxLifetimeSeconds * 1000
                newExpires
            }
            internalSaIdObservable.value = this.saId
        }

    /**
     * A missing expiry counts as 0, so a stored value without an expiry reads as expired.
     */
    val isExpired get() = (expires.value ?: 0) < System.currentTimeMillis()

    fun checkExpiration() {
        logger.debug { "checkExpiration(): expired=$isExpired" }
        if (isExpired && cachedSaId.value != null) {
            clear()
        }
    }
}
