/*
 * Sealed, serializable root of string-valued identifiers such as AdId; DUMMY is a singleton
 * subtype with a fixed value.
 */
package fi.hs.android.common.api

import java.io.Serializable

sealed class Id : Serializable {
    object DUMMY : Id() {
        override val value: String = ""
    }

    abstract val value: String
}
