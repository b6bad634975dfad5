/*
 * Links custom drawable state attributes, and the platform checked state, to the CustomStateView
 * Boolean properties that hold them.
 */
package fi.hs.android.common.ui

import fi.hs.android.common.R
import kotlin.reflect.KMutableProperty1

/**
 * Keys are attribute resource ids; each value is a mutable property reference, so callers can both
 * read and set the flag for an id.
 */
internal val STATES: Map<Int, KMutableProperty1<CustomStateView, Boolean>> = mapOf(
    R.attr.state_highlight to CustomStateView::stateHighlight,
    R.attr.state_negative to CustomStateView::stateNegative,
    R.attr.state_sectionThemeNews to CustomStateView::stateSectionThemeNews,
    R.attr.state_sectionThemeFeature to CustomStateView::stateSectionThemeFeature,
    R.attr.state_sectionThemeLifestyle to CustomStateView::stateSectionThemeLifestyle,
    R.attr.state_sectionThemeLocal to CustomStateView::stateSectionThemeLocal,
    R.attr.state_sectionThemeBusiness to CustomStateView::stateSectionThemeBusiness,
    R.attr.state_sectionThemeNyt to CustomStateView::stateSectionThemeNyt,
    android.R.attr.state_checked to CustomStateView::stateChecked
)
