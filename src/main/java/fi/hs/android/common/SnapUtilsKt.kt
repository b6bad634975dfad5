/*
 * Extends Android types with small utilities: pull-to-refresh setup, routing a link string to
 * exactly one of several handlers, and checking whether a view is mid-animation. It also provides
 * an instance id in hex and phone or tablet checks based on deviceType.
 */
package fi.hs.android.common

import android.content.Context
import android.net.Uri
import android.view.View

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.gms.iid.InstanceID
import com.fenravo.android.colorFromAttr
import com.fenravo.android.extensions.isTrue

import java.math.BigInteger
import java.net.URLDecoder
import java.nio.charset.StandardCharsets

fun SwipeRefreshLayout.setup(listener: () -> Unit) {
    setColorSchemeColors(this.context.colorFromAttr(R.attr.snap_color_brand_1))
    setOnRefreshListener { listener() }
}

fun String.parseHsUrl(
    articleUrl: (String) -> Boolean,
    searchUrl: (String) -> Boolean,
    http: (String) -> Boolean,
    mailto: (Uri) -> Boolean,
    whatsapp: (Uri) -> Boolean,
    nonUrl: (String) -> Boolean
): Boolean {
    val idExpr = """https?://www.newspaper.example/.*art-(\d+)\.""".toRegex()
    val queryExpr = """https?://www.newspaper.example/haku.*query=(.*)""".toRegex()

    idExpr.find(this)?.groupValues?.get(1)?.takeIf { it.isNotEmpty() }?.let(articleUrl)?.let {
        return it
    }

    // The text after "query=" is URL-decoded as UTF-8 and trimmed before searchUrl sees it. An
    // empty capture skips this step.
    queryExpr.find(this)?.groupValues?.get(1)?.takeIf { it.isNotEmpty() }?.let {
        URLDecoder.decode(it, StandardCharsets.UTF_8.name())
    }?.trim()?.let { searchUrl(it) }?.let { return it }

    val uri = Uri.parse(this)
    // Schemes other than the four listed, including a missing scheme, yield Unit, so the final
    // when hands the string to nonUrl.
    val bool = when (uri.scheme) {
        "http" -> http(this)
        "https" -> http(this)
        "whatsapp" -> whatsapp(uri)
        "mailto" -> mailto(uri)
        else -> {}
    }
    return when (bool) {
        is Boolean -> return bool
        else -> nonUrl(this)
    }
}

val View.isAnimating: Boolean
    get() {
        // True only when an attached animation has started and has not ended. A running one gives
        // true.
        return animation?.let { it.hasStarted() && !it.hasEnded() }.isTrue()
    }

val Context.instanceId: String
    get() {
        return InstanceID.getInstance(this).id
    }

val Context.instanceHexId: String
    get() {
        // Signum 1 makes the byte value non-negative, so the output never has a minus sign.
        // Leading zero bytes vanish from the hex.
        return String.format("%x", BigInteger(1, instanceId.toByteArray()))
    }

val Context.isPhone: Boolean
    get() {
        return when (deviceType) {
            DeviceType.PHONE -> true
            else -> false
        }
    }

val Context.isTablet: Boolean
    get() {
        return when (deviceType) {
            DeviceType.TABLET -> true
            else -> false
        }
    }

/**
 * Calling this on a when forces the when to be used as an expression, so the compiler requires it
 * to cover every case.
 */
fun Any?.assertExhaustive() {}
