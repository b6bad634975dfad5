@file:JvmName("ColorGroupKt")

package fi.selbenix.common.appconfig

import com.google.gson.JsonObject

import fi.selbenix.common.Log

/**
 * Six characters give "#RRGGBB". Eight are RGBA moved to ARGB, e.g. "11223344" becomes
 * "#44112233". Other lengths give black.
 */
fun getColorString(colorString: String): String {
    return when (colorString.length) {
        6 -> {
            "#$colorString"
        }
        8 -> {
            // Color string uses format RGBA instead of ARGB
            val argb = colorString.subSequence(6, 8).toString() + colorString.subSequence(0, 6)
            "#$argb"
        }
        else -> {
            // Not supported format.
            Log.warn("color not supported = $colorString")
            // Set color to black as a default.
            "#000000"
        }
    }
}

fun getColorString(key: String, jsonObject: JsonObject): String {
    // A missing key makes get return null and this line throws.
    return jsonObject.get(key).asString.let {
        getColorString(it)
    }
}
