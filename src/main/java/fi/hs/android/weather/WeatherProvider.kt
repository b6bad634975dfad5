/*
 * Maps weather symbol codes, given as strings, to Android string and drawable resource IDs. Both
 * tables are built lazily on first access and then reused for every later read. The private
 * description table is derived by copying its plain codes under a "yo" prefix, so both forms
 * resolve to the same text. The drawable table lists every prefixed code explicitly, and some
 * codes share one image. A code missing from either map looks up as null;
 * DEFAULT_WEATHER_SYMBOL_RES_ID is a separate fixed drawable ID.
 */
package fi.hs.android.weather

/**
 * The resulting map holds 54 entries: 27 plain codes plus the same 27 under a "yo" prefix, so
 * "yo31" resolves to the same string as "31". No keys collide, because no plain key starts with
 * "yo".
 */
private val WEATHER_DESC_MAP: Map<String, Int> by lazy {
    // The + below builds a new map and leaves this base table unchanged. Keys match only as exact
    // strings, so "01" or " 1" would not find the entry for "1".
    val weatherSymbolRes = mapOf(
            "1" to R.string.weather_1,
            "2" to R.string.weather_2,
            "21" to R.string.weather_21,
            "22" to R.string.weather_22,
            "23" to R.string.weather_23,
            "3" to R.string.weather_3,
            "31" to R.string.weather_31,
            "32" to R.string.weather_32,
            "33" to R.string.weather_33,
            "41" to R.string.weather_41,
            "42" to R.string.weather_42,
            "43" to R.string.weather_43,
            "51" to R.string.weather_51,
            "52" to R.string.weather_52,
            "53" to R.string.weather_53,
            "61" to R.string.weather_61,
            "62" to R.string.weather_62,
            "63" to R.string.weather_63,
            "64" to R.string.weather_64,
            "71" to R.string.weather_71,
            "72" to R.string.weather_72,
            "73" to R.string.weather_73,
            "81" to R.string.weather_81,
            "82" to R.string.weather_82,
            "83" to R.string.weather_83,
            "91" to R.string.weather_91,
            "92" to R.string.weather_92
    )

    // Night-time ("yo") codes share the day-time descriptions
    weatherSymbolRes + weatherSymbolRes.mapKeys {
        "yo${it.key}"
    }
}

/**
 * Written out in full rather than derived: most "yo" codes have their own image, while some codes
 * share one. For example, "33" and "yo33" both give w_33_yo33_big, and "91" and "92" both give
 * w_91_92_big.
 */
val WEATHER_DRAW_MAP: Map<String, Int> by lazy {
    // Holds the same 54 keys as the description table, so any code that has a description also has
    // an image.
    mapOf( "1" to R.drawable.w_1_big,
            "2" to R.drawable.w_2_big,
            "21" to R.drawable.w_21_big,
            "22" to R.drawable.w_22_big,
            "23" to R.drawable.w_23_big,
            "3" to R.drawable.w_3_big,
            "31" to R.drawable.w_31_big,
            "32" to R.drawable.w_32_big,
            "33" to R.drawable.w_33_yo33_big,
            "41" to R.drawable.w_41_big,
            "42" to R.drawable.w_42_big,
            "43" to R.drawable.w_43_big,
            "51" to R.drawable.w_51_yo51_big,
            "52" to R.drawable.w_52_yo52_big,
            "53" to R.drawable.w_53_big,
            "61" to R.drawable.w_61_big,
            "62" to R.drawable.w_62_big,
            "63" to R.drawable.w_63_yo63_big,
            "64" to R.drawable.w_64_yo64_big,
            "71" to R.drawable.w_71_big,
            "72" to R.drawable.w_72_big,
            "73" to R.drawable.w_73_big,
            "81" to R.drawable.w_81_yo81_big,
            "82" to R.drawable.w_82_yo82_big,
            "83" to R.drawable.w_83_big,
            "91" to R.drawable.w_91_92_big,
            "92" to R.drawable.w_91_92_big,
            "yo1" to R.drawable.w_yo1_big,
            "yo2" to R.drawable.w_yo2_big,
            "yo21" to R.drawable.w_yo21_big,
            "yo22" to R.drawable.w_yo22_big,
            "yo23" to R.drawable.w_yo23_big,
            "yo3" to R.drawable.w_yo3_big,
            "yo31" to R.drawable.w_yo31_big,
            "yo32" to R.drawable.w_yo32_big,
            "yo33" to R.drawable.w_33_yo33_big,
            "yo41" to R.drawable.w_yo41_big,
            "yo42" to R.drawable.w_yo42_big,
            "yo43" to R.drawable.w_yo43_big,
            "yo51" to R.drawable.w_51_yo51_big,
            "yo52" to R.drawable.w_52_yo52_big,
            "yo53" to R.drawable.w_yo53_big,
            "yo61" to R.drawable.w_yo61_big,
            "yo62" to R.drawable.w_yo62_big,
            "yo63" to R.drawable.w_63_yo63_big,
            "yo64" to R.drawable.w_64_yo64_big,
            "yo71" to R.drawable.w_yo71_big,
            "yo72" to R.drawable.w_yo72_big,
            "yo73" to R.drawable.w_yo73_big,
            "yo81" to R.drawable.w_81_yo81_big,
            "yo82" to R.drawable.w_82_yo82_big,
            "yo83" to R.drawable.w_yo83_big,
            "yo91" to R.drawable.w_yo91_yo92_big,
            "yo92" to R.drawable.w_yo91_yo92_big
    )
}

/**
 * Equals the entry for "2", so falling back to this ID shows the same image as code "2". Being
 * internal, it is visible only within this module.
 */
internal val DEFAULT_WEATHER_SYMBOL_RES_ID = R.drawable.w_2_big
