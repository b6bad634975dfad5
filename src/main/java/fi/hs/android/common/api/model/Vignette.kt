package fi.hs.android.common.api.model

/**
 * A label shown above a teaser's title; [type] sets its size.
 */
interface Vignette {
    /**
     * [typeNames] are the backend's names for the type.
     */
    enum class Type(vararg val typeNames: String) {
        M("m"),
        L("l"),
        UNKNOWN
    }

    val type: Type
    val title: String
}
