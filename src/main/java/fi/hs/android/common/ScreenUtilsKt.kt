/*
 * The file name is fixed, so Java callers use ScreenUtilsKt.getOrientation(context).
 */
@file:JvmName("ScreenUtilsKt")

package fi.hs.android.common

import android.content.Context

val Context.orientation: Orientation
    get() = Orientation(resources.configuration.orientation)
