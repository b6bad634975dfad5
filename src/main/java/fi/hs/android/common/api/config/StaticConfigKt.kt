/*
 * Context extensions that read build-time configuration from resources: the default backend
 * flavor, factories for the URL helpers, and feature flags.
 */
@file:JvmName("StaticConfigKt")

package fi.hs.android.common.api.config

import android.content.Context

import com.fenravo.android.orThrowIfDebug

import fi.hs.android.common.api.R

val Context.defaultBackendFlavor: BackendFlavor
    get() = getString(R.string.backend_default_flavor).let {
        // A resource value that fromString cannot parse is passed to orThrowIfDebug, with PROD as
        // the fallback flavor.
        BackendFlavor.fromString(it).orThrowIfDebug(
            IllegalArgumentException("Default backend flavor is invalid")
        ) { BackendFlavor.PROD }
    }

/**
 * Each read creates a new instance bound to the application context rather than to the receiver.
 */
val Context.backendBaseUrls: BackendBaseUrls
    get() = BackendBaseUrls(applicationContext)

val Context.endpoints: Endpoints
    get() = Endpoints(applicationContext)

val Context.isXtraLargeNewsTeaserSupported: Boolean
    get() = resources.getBoolean(R.bool.news_teaser_xtra_large_supported)

val Context.isTtsEnabled: Boolean
    get() = resources.getBoolean(R.bool.tts_enabled)

val Context.showEditionProductNameInToolbar: Boolean
    get() = resources.getBoolean(R.bool.show_edition_productname_in_toolbar)

/**
 * The when is used as an expression, so it must cover every BackendFlavor; adding a flavor will
 * not compile until a branch is added here.
 */
@Suppress("LongParameterList")
fun Context.stringByFlavor(
    flavor: BackendFlavor, dev: Int, test: Int, qa: Int, prod: Int
): String = getString(
    when (flavor) {
        BackendFlavor.DEV -> dev
        BackendFlavor.TEST -> test
        BackendFlavor.QA -> qa
        BackendFlavor.PROD -> prod
    }
)
