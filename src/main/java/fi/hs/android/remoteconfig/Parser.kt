package fi.hs.android.remoteconfig

import com.fenravo.android.time.Duration
import java.lang.reflect.Type

interface Parser {
    fun parseBoolean(key: Key): Boolean

    fun parseDouble(key: Key): Double

    fun parseLong(key: Key): Long

    fun parseString(key: Key): String

    fun <T> parseJson(key: Key, type: Type): T

    fun <T> parseSplitJson(key: Key, type: Type): Sequence<T>

    fun parseDuration(key: Key, default: Duration): Duration

    fun parseDurationOpt(key: Key): Duration?
}
