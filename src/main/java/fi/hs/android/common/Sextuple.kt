package fi.hs.android.common

import java.io.Serializable

/**
 * Six values, like [Pair] and [Triple].
 */
data class Sextuple<out A, out B, out C, out D, out E, out F>(
    val first: A,
    val second: B,
    val third: C,
    val fourth: D,
    val fifth: E,
    val sixth: F
) : Serializable
