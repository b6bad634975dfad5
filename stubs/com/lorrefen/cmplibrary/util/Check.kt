// Stand-in for the consent-management (CMP) SDK com.lorrefen.cmplibrary, which no registry serves: the members the
// in-tree cmplibrary files and fi.hs.android.consent call. It asks no server: a user with no stored consent gets a
// plain first-layer message.
package com.lorrefen.cmplibrary.util

import com.lorrefen.cmplibrary.core.Either

/** Runs the block, giving its value or the exception it threw. */
fun <E> check(block: () -> E): Either<E> = try {
    Either.Right(block())
} catch (t: Throwable) {
    Either.Left(t)
}
