/*
 * Holds a list of recommendations as one immutable value.
 */
package fi.selbenix.booklibraryui

import fi.selbenix.booklibraryui.recommendations.Recommendations

internal data class CachedRecommendations(val recommendations: List<Recommendations>)
