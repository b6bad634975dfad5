/*
 * Context helpers for fonts, walking wrapper chains, optional string resources, system services,
 * locale-based date formats, package metadata and connectivity. findParent walks the
 * ContextWrapper chain through baseContext, and getActivity and getAppCompatActivity build on it.
 * The version name and code are read from packageInfo once and then kept in file-level variables
 * that every Context shares. simpleDateFormat builds its locale with getApplicationLocale, which
 * reads a string resource.
 */
package com.fenravo.android.extensions

import android.app.Activity
import android.app.NotificationManager
import android.app.UiModeManager
import android.content.ClipboardManager
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageInfo
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.provider.Settings
import android.view.LayoutInflater
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

import androidx.annotation.AnyThread
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.fenravo.android.R

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

/**
 * Fallback used when ResourcesCompat.getFont returns null; nothing in this file reassigns it.
 */
private var defaultTypeface: Typeface = Typeface.DEFAULT

/**
 * Loads a font using [ResourcesCompat.getFont]
 * If the font is not found, the default typeface is returned.
 *
 * If info logging is enabled, the time it takes to load the font is logged.
 */
fun Context.getFontCompat(@FontRes id: Int): Typeface = logger.time("Font load") {
    // The font lookup runs inside logger.time, and its result is returned from there.
    ResourcesCompat.getFont(this, id) ?: getFontCompatDefaultTypeface()
}

fun Context.getFontCompatDefaultTypeface(): Typeface = defaultTypeface

/**
 * Finds the first parent matching the provided [predicate].
 */
fun Context.findParent(predicate: Context.() -> Boolean): Context? {
    // The walk starts at the receiver itself, so a receiver that matches the predicate is returned
    // as it is.
    var parent: Context? = this

    while (parent != null) {
        if (predicate(parent)) {
            return parent
        } else {
            // Only a ContextWrapper has a baseContext, and any other Context ends the walk with
            // null. For example, a ContextThemeWrapper around an Activity fails `this is
            // Activity`, but its baseContext passes and is returned.
            parent = when (parent) {
                is ContextWrapper -> parent.baseContext
                else -> null
            }
        }
    }

    return null
}

fun Context.getActivity(): Activity? = findParent { this is Activity } as? Activity

fun Context.getAppCompatActivity(): AppCompatActivity? = findParent { this is AppCompatActivity } as? AppCompatActivity

fun Context.getStringOpt(@StringRes id: Int): String? =
    getString(id).takeIf {
        // A resource whose text is exactly "NULL_STRING" counts as absent and gives null.
        it != "NULL_STRING"
    }

fun Context.optStringOpt(@StringRes id: Int?): String? =
    id?.let {
        // A null id returns null without reading any resource.
        getStringOpt(id)
    }

fun Context.getDrawableCompat(@DrawableRes id: Int): Drawable? =
    ContextCompat.getDrawable(this, id)

val Context.clipboardManager: ClipboardManager get() = getSystemService(ClipboardManager::class.java)

val Context.connectivityManager: ConnectivityManager get() =
    getSystemService(ConnectivityManager::class.java)

fun Context.getInputMethodManager(): InputMethodManager =
    getSystemService(InputMethodManager::class.java)

val Context.layoutInflater: LayoutInflater get() =
    getSystemService(LayoutInflater::class.java)

val Context.notificationManager: NotificationManager get() =
    getSystemService(NotificationManager::class.java)

val Context.uiModeManager: UiModeManager get() =
    getSystemService(UiModeManager::class.java)

val Context.windowManager: WindowManager get() =
    getSystemService(WindowManager::class.java)

val Context.notificationManagerCompat: NotificationManagerCompat get() = NotificationManagerCompat.from(this)

/**
 * The locale comes from a string resource used as the language argument, not from the device
 * setting.
 */
fun Context.getApplicationLocale() = Locale(getString(R.string.android_application_locale))

fun Context.simpleDateFormat(@StringRes res: Int): DateFormat =
    SimpleDateFormat(getString(res), getApplicationLocale())

private var appVersionNameSingleton: String? = null

val Context.appVersionName: String
    @AnyThread get() {
        // The first read fetches packageInfo, and later reads on any Context return the cached
        // value. A null versionName is not cached, so it is fetched again on the next read.
        return appVersionNameSingleton ?: packageInfo.versionName.also {
            appVersionNameSingleton = it
        }
    }

private var appVersionCodeSingleton: Long? = null

val Context.appVersionCode: Long
    @AnyThread get() {
        // Same caching as appVersionName, using the code from versionCodeCompat.
        return appVersionCodeSingleton ?: packageInfo.versionCodeCompat.also {
            appVersionCodeSingleton = it
        }
    }

/**
 * Flags of 0 request no extra package data.
 */
val Context.packageInfo: PackageInfo get() = packageManager.getPackageInfo(packageName, 0)

/**
 * Any non-zero stored value counts as on, and a missing setting defaults to 0, which is off.
 */
val Context.isAirplaneModeOn: Boolean get() = Settings.Global.getInt(
    contentResolver,
    Settings.Global.AIRPLANE_MODE_ON,
    0
) != 0

fun Context.isNetworkConnectionAvailable(): Boolean {
    val activeNetwork: NetworkInfo? = connectivityManager.activeNetworkInfo
    // When there is no active network, activeNetworkInfo is null and the result is false.
    return activeNetwork?.isConnected ?: false
}

fun Context.withTheme(@StyleRes theme: Int): Context = ContextThemeWrapper(this, theme)

val Context.isFirstInstall: Boolean
    get() = try {
        val packageInfo = packageManager.getPackageInfo(packageName, 0)
        val firstInstallTime = packageInfo.firstInstallTime
        val lastUpdateTime = packageInfo.lastUpdateTime
        // Equal times mean the app has not been updated since install. Any exception while reading
        // package info gives false.
        firstInstallTime == lastUpdateTime
    } catch (e: Exception) {
        false
    }
