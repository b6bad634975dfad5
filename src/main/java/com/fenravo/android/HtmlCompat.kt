/*
 * Turns an HTML string into a Spanned, choosing the platform call by API level: from N (24) it
 * uses the overload that takes flags, and below that the older one, which has no flags parameter.
 */
package com.fenravo.android

import android.annotation.TargetApi
import android.os.Build
import android.text.Html
import android.text.Spanned

object HtmlCompat {

    @JvmStatic
    fun fromHtml(source: String, flags: Int) =
        fromHtml(source, flags, null, null)

    @JvmStatic
    fun fromHtml(
        source: String,
        flags: Int,
        imageGetter: Html.ImageGetter?,
        tagHandler: Html.TagHandler?
    ): Spanned =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            fromHtml24(source, flags, imageGetter, tagHandler)
        else
            fromHtmlLegacy(source, imageGetter, tagHandler)

    /**
     * Used on devices below N, so any flags passed to fromHtml have no effect there.
     */
    fun fromHtmlLegacy(
        source: String,
        imageGetter: Html.ImageGetter?,
        tagHandler: Html.TagHandler?
    ): Spanned = @Suppress("DEPRECATION") Html.fromHtml(source, imageGetter, tagHandler)

    @TargetApi(Build.VERSION_CODES.N)
    fun fromHtml24(
        source: String,
        flags: Int,
        imageGetter: Html.ImageGetter?,
        tagHandler: Html.TagHandler?
    ): Spanned = Html.fromHtml(source, flags, imageGetter, tagHandler)
}
