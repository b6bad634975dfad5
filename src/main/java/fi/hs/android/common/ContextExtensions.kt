/*
 * Gives any Context a shortcut to the site_brand string resource.
 */
package fi.hs.android.common

import android.content.Context

val Context.siteBrand get() = getString(R.string.site_brand)
