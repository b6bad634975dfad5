// Stand-in for info.ljungqvist.yaol.android.preferences (yaol-android 1.4.1), which no registry serves:
// observables kept in SharedPreferences, written from the app's callers.
package info.ljungqvist.yaol.android.preferences

import android.content.Context
import android.content.SharedPreferences
import info.ljungqvist.yaol.MutableObservable
import info.ljungqvist.yaol.MutableObservableImpl

/**
 * Makes observables of the values stored in one SharedPreferences file. A key's observable reads
 * the stored value (or the default, when the key is absent) and stores every value set on it.
 */
interface ObservablePreferenceFactory {

    fun stringPreference(key: String, default: SharedPreferences.() -> String = { "" }): MutableObservable<String>

    fun stringOptPreference(key: String, default: SharedPreferences.() -> String? = { null }): MutableObservable<String?>

    fun stringSetPreference(
        key: String,
        default: SharedPreferences.() -> Set<String> = { emptySet() }
    ): MutableObservable<Set<String>>

    fun intPreference(key: String, default: SharedPreferences.() -> Int = { 0 }): MutableObservable<Int>

    fun longPreference(key: String, default: SharedPreferences.() -> Long = { 0L }): MutableObservable<Long>

    fun booleanPreference(key: String, default: SharedPreferences.() -> Boolean = { false }): MutableObservable<Boolean>

    companion object {
        fun create(context: Context, name: String): ObservablePreferenceFactory =
            context.createObservablePreferenceFactory(name)

        fun createWithDefaultSharedPreferencesName(context: Context): ObservablePreferenceFactory =
            context.createObservablePreferenceFactory(context.packageName + "_preferences")
    }
}

fun Context.createObservablePreferenceFactory(name: String): ObservablePreferenceFactory =
    SharedPreferencesFactory(getSharedPreferences(name, Context.MODE_PRIVATE))

private class SharedPreferencesFactory(private val preferences: SharedPreferences) : ObservablePreferenceFactory {

    private val observables = mutableMapOf<String, Preference<*>>()

    @Suppress("UNCHECKED_CAST")
    private fun <T> preference(
        key: String,
        default: SharedPreferences.() -> T,
        read: SharedPreferences.(String) -> T,
        write: SharedPreferences.Editor.(String, T) -> Unit
    ): MutableObservable<T> = synchronized(observables) {
        observables.getOrPut(key) { Preference(preferences, key, default, read, write) } as MutableObservable<T>
    }

    override fun stringPreference(key: String, default: SharedPreferences.() -> String) =
        preference(key, default, { getString(it, null)!! }, { k, v -> putString(k, v) })

    override fun stringOptPreference(key: String, default: SharedPreferences.() -> String?) =
        preference(key, default, { getString(it, null) }, { k, v -> putString(k, v) })

    override fun stringSetPreference(key: String, default: SharedPreferences.() -> Set<String>) =
        preference(key, default, { getStringSet(it, null)!!.toSet() }, { k, v -> putStringSet(k, v) })

    override fun intPreference(key: String, default: SharedPreferences.() -> Int) =
        preference(key, default, { getInt(it, 0) }, { k, v -> putInt(k, v) })

    override fun longPreference(key: String, default: SharedPreferences.() -> Long) =
        preference(key, default, { getLong(it, 0L) }, { k, v -> putLong(k, v) })

    override fun booleanPreference(key: String, default: SharedPreferences.() -> Boolean) =
        preference(key, default, { getBoolean(it, false) }, { k, v -> putBoolean(k, v) })
}

/**
 * One key's value: read once (the default is computed once when the key is absent), stored on
 * every change, and reread when another writer changes the key.
 */
private class Preference<T>(
    private val preferences: SharedPreferences,
    private val key: String,
    default: SharedPreferences.() -> T,
    private val read: SharedPreferences.(String) -> T,
    private val write: SharedPreferences.Editor.(String, T) -> Unit
) : MutableObservableImpl<T>(if (preferences.contains(key)) preferences.read(key) else preferences.default()) {

    private val listener = SharedPreferences.OnSharedPreferenceChangeListener { prefs, changed ->
        if (changed == key && prefs.contains(key)) reload(prefs.read(key))
    }

    init {
        preferences.registerOnSharedPreferenceChangeListener(listener)
    }

    private fun reload(stored: T) {
        super.value = stored
    }

    override var value: T
        get() = super.value
        set(value) {
            if (value == super.value) return
            super.value = value
            preferences.edit().apply { write(key, value) }.apply()
        }
}
