/*
 * Builds property delegate providers that read and write Intent extras, each pairing a getter and
 * a setter extension on Intent with an optional key. Mandatory string reads go through
 * stringExtra, which throws MandatoryIntentExtraMissing when the extra is absent. The Opt variants
 * use the platform getters, which return null when the extra is absent. The int, long and boolean
 * factories also hand their provider a default value. The put helpers fit putExtra's overloads to
 * one (name, value) setter shape.
 */
package com.fenravo.android

import android.content.Intent
import android.os.Parcelable
import java.io.Serializable

fun intentString(key: String? = null) = IntentExtrasDelegateProvider(Intent::stringExtra, Intent::putStringExtra, key)
fun intentStringOpt(key: String? = null) = IntentExtrasDelegateProviderOpt(Intent::getStringExtra, Intent::putStringExtra, key)
fun intentStringListOpt(key: String? = null) = IntentExtrasDelegateProviderOpt(Intent::getStringArrayListExtra, Intent::putStringListExtra, key)

fun intentInt(defaultValue: Int, key: String? = null) = IntentExtrasDelegateProviderForPrimitivesWithDefaultValue(defaultValue, Intent::getIntExtra, Intent::putIntExtra, key)
fun intentLong(defaultValue: Long, key: String? = null) = IntentExtrasDelegateProviderForPrimitivesWithDefaultValue(defaultValue, Intent::getLongExtra, Intent::putLongExtra, key)
fun intentBoolean(defaultValue: Boolean, key: String? = null) = IntentExtrasDelegateProviderWithDefaultValue(defaultValue, Intent::booleanExtra, Intent::putBooleanExtra, key)

/**
 * Turns a null from getStringExtra into MandatoryIntentExtraMissing naming the key, so the return
 * type can be non-null.
 */
fun Intent.stringExtra(name: String): String = getStringExtra(name) ?: throw MandatoryIntentExtraMissing(name)
fun Intent.putStringExtra(name: String, value: String?) { putExtra(name, value) }

/**
 * The second parameter is the value returned when the extra is absent, matching the
 * getter-with-default shape getBooleanExtra uses.
 */
fun Intent.booleanExtra(name: String, value: Boolean): Boolean = getBooleanExtra(name, value)
fun Intent.putBooleanExtra(name: String, value: Boolean) { putExtra(name, value) }

fun Intent.putIntExtra(name: String, value: Int) { putExtra(name, value) }

fun Intent.putLongExtra(name: String, value: Long) { putExtra(name, value) }

/**
 * A null list stays null; otherwise it is copied, because putStringArrayListExtra takes an
 * ArrayList, so listOf("a") is stored as an ArrayList holding "a".
 */
fun Intent.putStringListExtra(name: String, value: List<String>?) { putStringArrayListExtra(name, value?.let { ArrayList(it)}) }
fun Intent.putSerializableExtra(name: String, value: Serializable?) { putExtra(name, value) }
fun Intent.putParcelableExtra(name: String, value: Parcelable?) { putExtra(name, value) }

/**
 * A Serializable extra; reading an absent one throws MandatoryIntentExtraMissing.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Serializable> intentSerializable(key: String? = null) =
    IntentExtrasDelegateProvider<T>({ intent, name -> intent.getSerializableExtra(name) as T? }, Intent::putSerializableExtra, key)

/**
 * An enum extra, stored as its ordinal; reading an absent one throws MandatoryIntentExtraMissing.
 */
inline fun <reified T : Enum<T>> intentEnum(key: String? = null) = IntentExtrasDelegateProvider<T>(
    { intent, name -> intent.getIntExtra(name, -1).takeIf { it >= 0 }?.let { enumValues<T>()[it] } },
    { intent, name, value -> intent.putExtra(name, value.ordinal) },
    key
)

/**
 * A Parcelable extra that may be absent (null).
 */
fun <T : Parcelable> intentParcelableOpt(key: String? = null) =
    IntentExtrasDelegateProviderOpt<T>({ intent, name -> intent.getParcelableExtra(name) }, Intent::putParcelableExtra, key)
