/*
 * Exposes a package's version code as a Long through PackageInfoCompat.
 */
package com.fenravo.android.extensions

import android.content.pm.PackageInfo
import androidx.core.content.pm.PackageInfoCompat

@Suppress("NOTHING_TO_INLINE")
inline val PackageInfo.versionCodeCompat: Long
    get() = PackageInfoCompat.getLongVersionCode(this)
