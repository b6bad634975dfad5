/*
 * Keeps a random profile id in preferences with a sliding expiry, for use when no signed-in
 * account id is available. get() makes a new UUID once the stored expiry has passed and renews the
 * expiry on every call. migrate() puts an older id back and renews the expiry. The Context
 * extensions use the signed-in profile's encoded account id and fall back to this id, either once
 * or as a mapped observable.
 */
package fi.hs.android.common

import android.content.Context
import com.fenravo.android.extensions.logi
import com.fenravo.android.extensions.timestampPreference
import com.fenravo.android.time.Timestamp.AbsoluteTime
import com.fenravo.android.time.days
import fi.hs.android.common.api.auth.Safe
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.android.preferences.ObservablePreferenceFactory
import mu.KotlinLogging
import java.util.UUID

/**
 * For anonymous-user profile identification.
 */
class AnonymousProfileId(context: Context) {

    private val factory = ObservablePreferenceFactory.create(context, "AnonymousProfileId")
    private val idObservable = factory.stringOptPreference("ProfileId")
    private val expiresObservable = factory.timestampPreference("ProfileIdExpires") { AbsoluteTime.ZERO }

    var id: String? by idObservable
    var expires: AbsoluteTime by expiresObservable

    // Keeps the stored id until it has expired; every call pushes the expiry forward
    fun get(): String =
        synchronized(idObservable) {
            id?.takeIf { !expires.inPast } ?: UUID.randomUUID().toString().logi(logger) { "reset AnonymousProfileId -> $it" }
                .also { id = it }
        }.also { expires = AbsoluteTime.now() + EXPIRE_AFTER }

    fun migrate(oldId: String) {
        synchronized(idObservable) {
            logger.info { "migrating AnonymousProfileId -> $oldId" }
            id = oldId
            expires = AbsoluteTime.now() + EXPIRE_AFTER
        }
    }
}

private val EXPIRE_AFTER = 395.days

private val logger = KotlinLogging.logger {}

val Context.anonymousProfileId get() = AnonymousProfileId(this)

fun Context.profileIdOrAnonymousProfileId(safe: Safe) =
    safe.userProfile?.accountIdEncoded ?: anonymousProfileId.get()

fun Context.profileIdOrAnonymousProfileIdObservable(safe: Safe): Observable<String> {
    val anonymousIdGetter = anonymousProfileId
    // The getter is created once, outside map, so each profile change reuses it. A null profile
    // yields the anonymous id and renews its expiry.
    return safe.userProfileObservable.map { it?.accountIdEncoded ?: anonymousIdGetter.get() }
}
