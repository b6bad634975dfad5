package com.fenravo.android

import android.content.SharedPreferences

/**
 * Use this internally if you want to pass in some [SharedPreferences] but know that you'll never
 * use it.
 */
internal object DummySharedPreferences : SharedPreferences {
    /**
     * The getters throw instead of returning defValue, so a caller that reads from this receiver,
     * such as a default-value lambda, fails at once rather than getting a fallback.
     */
    override fun getInt(key: String?, defValue: Int): Int = TODO()

    override fun getLong(key: String?, defValue: Long): Long = TODO()

    override fun getFloat(key: String?, defValue: Float): Float = TODO()

    override fun getStringSet(key: String?, defValues: MutableSet<String>?): MutableSet<String> = TODO()

    override fun contains(key: String?): Boolean = TODO()

    override fun edit(): SharedPreferences.Editor = TODO()

    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) =
        TODO()

    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) =
        TODO()

    override fun getAll(): MutableMap<String, *> = TODO()

    override fun getString(key: String?, defValue: String?): String = TODO()

    override fun getBoolean(key: String?, defValue: Boolean): Boolean = TODO()
}
