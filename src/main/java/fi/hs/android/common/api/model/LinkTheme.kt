package fi.hs.android.common.api.model

/**
 * Size of a link teaser; [themeName] is the backend's name for it.
 */
enum class LinkTheme(val themeName: String) {
    XS("linkXs"),
    S("linkS"),
    M("linkM");

    companion object {
        /**
         * Null for an unknown name.
         */
        fun getTheme(themeName: String): LinkTheme? = values().firstOrNull { it.themeName == themeName }
    }
}
