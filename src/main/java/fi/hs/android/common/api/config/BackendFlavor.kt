package fi.hs.android.common.api.config

/**
 * The backend environment the app talks to; [key] names it in settings and resources.
 */
enum class BackendFlavor(val key: String) {
    DEV("dev"),
    TEST("test"),
    QA("qa"),
    PROD("prod");

    companion object {
        /**
         * The flavor whose key is [key], or null when none matches.
         */
        fun fromString(key: String): BackendFlavor? = values().firstOrNull { it.key == key }
    }
}
