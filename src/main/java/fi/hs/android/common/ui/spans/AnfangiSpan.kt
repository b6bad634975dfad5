package fi.hs.android.common.ui.spans

import kotlin.text.Regex

// Capital letters whose glyphs may extend below the baseline
val POSSIBLE_DESCENDERS = Regex("[JQ]+")
