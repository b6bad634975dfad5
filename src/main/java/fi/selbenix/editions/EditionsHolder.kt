package fi.selbenix.editions

import android.app.Application
import android.content.Context
import fi.selbenix.ads.AdManager
import fi.selbenix.common.Log
import fi.selbenix.common.shared.TokenProvider

object EditionsHolder {
    /**
     * Null until create runs. Only code in this module can reset or replace it.
     */
    var instance: Editions? = null
        internal set

    /**
     * Will log a warning if an instance is already present and will not replace it.
     */
    fun create(
        appId: String,
        tokenProvider: TokenProvider,
        analyticsListener: AnalyticsListener?,
        application: Application,
        configuration: EditionsConfiguration = EditionsConfiguration(),
    ) {
        // The first successful create wins. Later calls from either overload are ignored, even
        // with a different configuration.
        if (instance != null) {
            Log.warn { "Editions has already been initialized." }
            return
        }

        instance = Editions(
            appId,
            tokenProvider,
            analyticsListener,
            application,
            configuration,
        )
    }

    /**
     * Will log a warning if an instance is already present and will not replace it.
     */
    fun create(
        appId: String,
        tokenProvider: TokenProvider,
        analyticsListener: AnalyticsListener?,
        context: Context,
        adManager: AdManager,
        configuration: EditionsConfiguration = EditionsConfiguration(),
    ) {
        if (instance != null) {
            Log.warn { "Editions has already been initialized." }
            return
        }

        // This overload takes a Context and an explicit AdManager instead of an Application.
        instance = Editions(
            appId,
            tokenProvider,
            analyticsListener,
            context,
            adManager,
            configuration,
        )
    }
}
