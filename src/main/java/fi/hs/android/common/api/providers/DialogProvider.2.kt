package fi.hs.android.common.api.providers

import android.content.Context
import com.fenravo.android.readOnlyProperty
import kotlin.properties.ReadOnlyProperty

/**
 * The property's value is a function rather than a string, so the lookup runs on each call, using
 * whatever Context the caller passes.
 */
fun resReader(res: Int): ReadOnlyProperty<Any, (Context) -> String> = readOnlyProperty { { context: Context -> context.getString(res) } }

/**
 * A null res gives a function that returns null without touching the Context.
 */
fun optResReader(res: Int?): ReadOnlyProperty<Any, (Context) -> String?> = readOnlyProperty { { context: Context -> res?.let { res -> context.getString(res) } } }
