@file:JvmName("SectionViewBuilderKt")

package fi.hs.android.analytics

import fi.fenravo.kit.sanomakit_analytics_base.events.ContentView

import mu.KLogger
import mu.KotlinLogging

/**
 * File-level logger shared by SectionViewBuilder.sendAnalytics.
 */
private val logger = KotlinLogging.logger {}

/**
 * The last remembered content view, used as the content reference of following section views.
 */
var lastContentView: ContentView? = null
