/*
 * Holds either a literal string or a string resource id and turns either one into text through
 * value(context), which uses the Context only for ids.
 */
package com.fenravo.android

import android.content.Context

sealed class StringDelegate {

    abstract fun value(context: Context): kotlin.String?

    class String private constructor(private val str: kotlin.String?) : StringDelegate() {
        override fun value(context: Context): kotlin.String? = str

        companion object {
            fun kotlin.String?.toStringDelegate(): StringDelegate = String(this)
        }
    }

    class Res private constructor(private val res: Int?) : StringDelegate() {
        /**
         * A null id gives null without touching the context.
         */
        override fun value(context: Context): kotlin.String? = res?.let { context.getString(it) }

        companion object {
            fun Int?.toStringDelegate(): StringDelegate = Res(this)
        }
    }
}
