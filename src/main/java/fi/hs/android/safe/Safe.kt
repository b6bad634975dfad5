/*
 * Decodes a signed JWT's JSON payload with a Moshi adapter and hands the original token plus the
 * decoded value to a wrapper.
 */
package fi.hs.android.safe

import com.nimbusds.jwt.SignedJWT
import com.fenravo.android.getOrThrowIfDebug
import com.fenravo.android.orThrowIfDebug
import com.squareup.moshi.JsonAdapter

/**
 * A null from parsing or decoding skips the wrapper.
 */
internal fun <T, U> String.jwtPayload(adapter: JsonAdapter<T>, wrapper: (String, T) -> U) =
    runCatching { SignedJWT.parse(this) }
        .getOrThrowIfDebug()
        ?.payload?.toString()
        ?.let(adapter::fromJson)
        ?.let { wrapper(this, it) }
        .orThrowIfDebug("Couldn't parse $this") { null }
