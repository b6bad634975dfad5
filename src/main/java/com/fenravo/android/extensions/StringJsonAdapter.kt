/*
 * Moshi adapter for String values that writes them unchanged but, when reading on Android versions
 * below M, removes every soft hyphen (U+00AD).
 */
package com.fenravo.android.extensions

import android.os.Build

import com.google.gson.reflect.TypeToken
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

import java.lang.reflect.Type

object StringJsonAdapter : JsonAdapter<String>() {
    override fun fromJson(reader: JsonReader): String? = reader.nextString()?.let {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) it else it.replace("\u00AD", "")
    }
    override fun toJson(writer: JsonWriter, value: String?) { writer.value(value) }

    /**
     * Gson reflection Type for String, kept beside the adapter.
     */
    val type: Type = object : TypeToken<String>() {}.type
}
