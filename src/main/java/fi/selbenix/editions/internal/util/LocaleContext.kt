/*
 * Wraps a Context so strings and resources resolve for a chosen locale. A given locale gets a
 * configuration context that overrides it; null keeps the original context and reports
 * Locale.ROOT. The getString overloads and resources delegate to that context.
 */
package fi.selbenix.editions.internal.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import fi.selbenix.common.Log
import java.util.Locale

@SuppressLint("AppBundleLocaleChanges")
internal class LocaleContext(context: Context, locale: Locale?) {
  private val context: Context
  val locale: Locale

  init {
    if (locale != null) {
      // The fresh Configuration sets only the locale, so the derived context keeps the base
      // context's other settings.
      val config = Configuration()
      config.setLocale(locale)
      this.context = context.createConfigurationContext(config)
      this.locale = locale
    } else {
      Log.debug("Operating system too old or no locale given, using Context that was used for configuration.")

      this.context = context
      this.locale = Locale.ROOT
    }
  }

  val resources: Resources
    get() {
      return context.resources
    }

  fun getString(resourceId: Int): String {
    return context.getString(resourceId)
  }

  fun getString(resourceId: Int, vararg formatArgs: Any?): String {
    return context.getString(resourceId, *formatArgs)
  }
}
