@file:JvmName("GsonSetupKt")

package fi.selbenix.common.appconfig.n3k

import com.google.gson.GsonBuilder
import fi.selbenix.common.appconfig.DateParser
import java.util.Date

/**
 * Registers the adapters that the SDK's JSON models need: dates in any of the backends' formats.
 */
fun registerTypeAdapters(gsonBuilder: GsonBuilder) {
    gsonBuilder.registerTypeAdapter(Date::class.java, DateParser())
}
