/*
 * Translates a nullable numeric error code into one of three fixed analytics labels, with null and
 * any unlisted code mapped to the default label.
 */
package fi.hs.android.audioplayer

/**
 * Maps a player error code to an analytics error label.
 */
internal object Analytics {

    fun getErrorType(errorCode: Int?): String = when (errorCode) {
        2000,
        2001,
        2002,
        2003,
        2004,
        2005,
        2006,
        2007,
        2008,
        3001,
        3003,
        3002,
        3004,
        6000,
        6001,
        6003,
        6004,
        6005,
        6006,
        -> "Failed to fetch stream"

        // Codes in this group are reported as playback that started but failed to finish.
        5002,
        5001,
        4003,
        6007,
        6008,
        6002,
        -> "Playback failed to finish"

        else -> "UNKNOWN"
    }
}
