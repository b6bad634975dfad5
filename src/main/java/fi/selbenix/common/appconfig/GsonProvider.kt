/*
 * Shares one default Gson instance, created lazily on first access.
 */
package fi.selbenix.common.appconfig

import com.google.gson.Gson

object GsonProvider {

    val defaultGson: Gson by lazy { Gson() }
}
