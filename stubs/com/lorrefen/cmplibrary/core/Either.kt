// Stand-in for the consent-management (CMP) SDK com.lorrefen.cmplibrary, which no registry serves: the members the
// in-tree cmplibrary files and fi.hs.android.consent call. It asks no server: a user with no stored consent gets a
// plain first-layer message.
package com.lorrefen.cmplibrary.core

/** A result: a value, or the error that stopped it. */
sealed class Either<out B> {
    data class Left(val t: Throwable) : Either<Nothing>()
    data class Right<B>(val r: B) : Either<B>()
}
