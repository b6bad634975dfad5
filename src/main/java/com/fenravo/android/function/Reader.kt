package com.fenravo.android.function

import mu.KotlinLogging

private val logger = KotlinLogging.logger { }

/**
 * A `Reader<C, A>` is basically simply a function `use: (C) -> A` with a `C` to run `use` with.
 * It is therefore mostly the same as `(C) -> A`.
 */
open class Reader<in C, out A>(val use: (C) -> A) : (C) -> A {
    override fun invoke(a: C): A = use(a)
    /**
     * Logs an error, then still returns the default representation.
     */
    override fun toString() = logger.error { "Calling toString() on a ${this::class}" }
        .let { super.toString() }

    companion object {
        /**
         * Ignores the supplied context and always yields a.
         */
        fun <C, A> pure(a: A): Reader<C, A> = Reader { a }
    }
}
