package com.zallavex.spns.client.android

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import android.util.Log
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.util.Date

/**
 * Typed access to one shared preferences file. Writes are collected in one editor and stored by
 * [apply]; reads see the stored values.
 */
abstract class SPNSBasePreferences(context: Context, name: String) {

    private val sharedPreferences: SharedPreferences =
        context.applicationContext.getSharedPreferences(name, Context.MODE_PRIVATE)

    private var editor: SharedPreferences.Editor? = null

    @Synchronized
    private fun edit(): SharedPreferences.Editor =
        editor ?: sharedPreferences.edit().also { editor = it }

    @Synchronized
    fun apply() {
        editor?.apply()
        editor = null
    }

    fun isSet(key: String): Boolean = sharedPreferences.contains(key)

    fun remove(key: String) {
        edit().remove(key)
    }

    fun getString(key: String, defaultValue: String?): String? = sharedPreferences.getString(key, defaultValue)

    fun putString(key: String, value: String?) {
        edit().putString(key, value)
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = sharedPreferences.getBoolean(key, defaultValue)

    fun putBoolean(key: String, value: Boolean) {
        edit().putBoolean(key, value)
    }

    fun getInt(key: String, defaultValue: Int): Int = sharedPreferences.getInt(key, defaultValue)

    fun putInt(key: String, value: Int) {
        edit().putInt(key, value)
    }

    fun getLong(key: String, defaultValue: Long): Long = sharedPreferences.getLong(key, defaultValue)

    fun putLong(key: String, value: Long) {
        edit().putLong(key, value)
    }

    fun getStringSet(key: String, defaultValue: Set<String>?): Set<String>? =
        sharedPreferences.getStringSet(key, defaultValue)

    fun putStringSet(key: String, value: Set<String>?) {
        edit().putStringSet(key, value)
    }

    /**
     * Dates are stored as epoch milliseconds.
     */
    fun getDate(key: String, defaultValue: Date?): Date? =
        if (isSet(key)) Date(sharedPreferences.getLong(key, 0L)) else defaultValue

    fun putCurrentDate(key: String) {
        putLong(key, System.currentTimeMillis())
    }

    /**
     * Stores the class by its name, or removes the key for null.
     */
    fun putOrRemoveClass(key: String, value: Class<*>?) {
        if (value == null) remove(key) else putString(key, value.name)
    }

    /**
     * The object is stored as Base64 of its Java serialization. A missing or unreadable value gives
     * the default.
     */
    fun getSerializable(key: String, defaultValue: Serializable?): Any? {
        val encoded = sharedPreferences.getString(key, null) ?: return defaultValue
        return try {
            ObjectInputStream(ByteArrayInputStream(Base64.decode(encoded, Base64.NO_WRAP))).use { it.readObject() }
        } catch (e: Exception) {
            logError("Could not read the stored value of $key")
            defaultValue
        }
    }

    @Throws(IOException::class)
    fun putSerializable(key: String, value: Serializable) {
        val bytes = ByteArrayOutputStream()
        ObjectOutputStream(bytes).use { it.writeObject(value) }
        putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP))
    }

    fun logError(message: String) {
        if (SPNSLog.LOG_ENABLED) Log.e(SPNSConstants.LOG_TAG, message)
    }
}
