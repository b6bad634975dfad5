/*
 * Maps an edge app id to a function of Context that yields its display text, built by stringOrRes.
 */
package fi.hs.android.settings

import android.content.Context

object EdgeAppIdSegmentTextMapper : (String) -> ((Context) -> String) by { it.stringOrRes() }
