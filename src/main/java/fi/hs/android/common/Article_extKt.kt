/*
 * Maps a holder's section theme name to a style resource, or null for unknown themes.
 */
@file:JvmName("Article_extKt")

package fi.hs.android.common

import fi.hs.android.common.api.model.SectionThemeHolder

val SectionThemeHolder.themeRes: Int?
    get() = when (sectionTheme) {
        "business" -> R.style.Theme_Snap_Business
        "nyt" -> R.style.Theme_Snap_Nyt
        else -> null
    }
