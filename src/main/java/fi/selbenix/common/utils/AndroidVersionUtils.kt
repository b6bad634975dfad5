/*
 * Picks at each call between the typed platform calls added in API 33 and the older deprecated
 * ones, using Build.VERSION.SDK_INT, and adds small accessors for the display, preferences,
 * connectivity and handlers. No function keeps state, and the functions do not depend on each
 * other. The Bundle and Intent extensions are inline with reified types, so T::class.java is there
 * for the typed getters and for the safe casts on older versions.
 */
package fi.selbenix.common.utils

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.Display
import android.view.WindowManager
import androidx.core.content.ContextCompat
import java.io.Serializable
import java.util.ArrayList

object AndroidVersionUtils {
    /**
     * Gives null when the service lookup does not return a WindowManager, rather than throwing.
     */
    fun display(context: Context): Display? =
        (context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager)?.defaultDisplay

    /**
     * Opens the private file named after the package with a _preferences suffix, which is the name
     * the platform's default preferences use.
     */
    @JvmStatic
    fun legacyPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences("${context.packageName}_preferences", Context.MODE_PRIVATE)

    /**
     * A network that is still connecting counts as available, and no active network gives false.
     */
    fun isInternetConnectionAvailable(connectivityManager: ConnectivityManager): Boolean =
        connectivityManager.activeNetworkInfo?.isConnectedOrConnecting == true

    /**
     * Unlike the check above, only a fully connected network of mobile type counts, so cellular
     * that is still connecting, or Wi-Fi, gives false.
     */
    fun isOnlyCellularAvailable(connectivityManager: ConnectivityManager): Boolean =
        connectivityManager.activeNetworkInfo?.let {
            it.isConnected && it.type == ConnectivityManager.TYPE_MOBILE
        } ?: false

    /**
     * The !! throws on a thread without a Looper, so call this only from a looper thread.
     */
    fun currentLooperHandler(): Handler = Handler(Looper.myLooper()!!)

    fun mainLooperHandler(): Handler = Handler(Looper.getMainLooper())

    // deprecated in 33
    @Suppress("DEPRECATION")
    @SuppressLint("ObsoleteSdkInt")
    fun packageInfo(context: Context): PackageInfo =
        if (Build.VERSION.SDK_INT >= 33) {
            // Flags 0 asks only for the basic package record, passed here through the flag object
            // that API 33 expects.
            context.packageManager.getPackageInfo(context.packageName, PackageManager.PackageInfoFlags.of(0))
        } else {
            context.packageManager.getPackageInfo(context.packageName, 0)
        }

    @Suppress("DEPRECATION")
    @SuppressLint("ObsoleteSdkInt")
    @Throws(PackageManager.NameNotFoundException::class)
    fun applicationInfo(context: Context, flags: Int? = null): ApplicationInfo =
        if (Build.VERSION.SDK_INT >= 33) {
            // A null flags becomes 0 in both branches, and here it is widened to Long for the flag
            // object.
            context.packageManager.getApplicationInfo(
                context.applicationInfo.packageName,
                PackageManager.ApplicationInfoFlags.of(flags?.toLong() ?: 0)
            )
        } else {
            context.packageManager.getApplicationInfo(context.packageName, flags ?: 0)
        }

    @Suppress("DEPRECATION")
    @SuppressLint("ObsoleteSdkInt")
    fun areNotificationsEnabled(context: Context): Boolean =
        when {
            // From API 33 only the POST_NOTIFICATIONS grant is checked, not the notification
            // manager's own switch.
            Build.VERSION.SDK_INT >= 33 ->
                ContextCompat.checkSelfPermission(context, android.Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED

            // Below API 24 nothing is queried, and the else branch assumes notifications are on.
            Build.VERSION.SDK_INT >= 24 ->
                (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).areNotificationsEnabled()

            else -> true
        }

    fun immutableFlag() = PendingIntent.FLAG_IMMUTABLE
}

@SuppressLint("ObsoleteSdkInt")
inline fun <reified T : Parcelable> Bundle.parcelableCompat(key: String): T? =
    if (Build.VERSION.SDK_INT >= 33) {
        // The typed getter checks the class itself, while the older path uses a safe cast, so a
        // stored value of another type gives null instead of throwing.
        this.getParcelable(key, T::class.java)
    } else {
        @Suppress("DEPRECATION")
        this.getParcelable(key) as? T
    }

@SuppressLint("ObsoleteSdkInt")
inline fun <reified T : Parcelable> Bundle.parcelableArrayListCompat(key: String): ArrayList<T>? =
    if (Build.VERSION.SDK_INT >= 33) {
        // Below API 33 the untyped getter returns the list without checking each element against
        // T.
        this.getParcelableArrayList(key, T::class.java)
    } else {
        @Suppress("DEPRECATION")
        this.getParcelableArrayList(key)
    }

@SuppressLint("ObsoleteSdkInt")
inline fun <reified T : Serializable> Bundle.serializableCompat(key: String): T? =
    if (Build.VERSION.SDK_INT >= 33) {
        this.getSerializable(key, T::class.java)
    } else {
        @Suppress("DEPRECATION")
        this.getSerializable(key) as? T
    }

/**
 * Reads the value stored under [key], or null when it is missing or not a [T].
 */
@Suppress("UNCHECKED_CAST")
@SuppressLint("ObsoleteSdkInt")
inline fun <reified T> Bundle.getCompat(key: String): T? =
    this.get(key) as? T

@SuppressLint("ObsoleteSdkInt")
inline fun <reified T : Parcelable> Intent.parcelableExtraCompat(key: String): T? =
    if (Build.VERSION.SDK_INT >= 33) {
        this.getParcelableExtra(key, T::class.java)
    } else {
        @Suppress("DEPRECATION")
        this.getParcelableExtra(key) as? T
    }

@SuppressLint("ObsoleteSdkInt")
inline fun <reified T : Serializable> Intent.serializableExtraCompat(key: String): T? =
    if (Build.VERSION.SDK_INT >= 33) {
        this.getSerializableExtra(key, T::class.java)
    } else {
        @Suppress("DEPRECATION")
        this.getSerializableExtra(key) as? T
    }

@SuppressLint("ObsoleteSdkInt")
fun Service.stopForegroundCompat(removeNotification: Boolean) {
    if (Build.VERSION.SDK_INT >= 33) {
        // With true the notification is removed. With false it is detached, so it stays after the
        // service leaves the foreground.
        stopForeground(
            if (removeNotification) Service.STOP_FOREGROUND_REMOVE else Service.STOP_FOREGROUND_DETACH
        )
    } else {
        @Suppress("DEPRECATION")
        stopForeground(removeNotification)
    }
}
