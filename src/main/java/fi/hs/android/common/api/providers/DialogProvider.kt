/*
 * Contract for the app's dialogs, plus helpers exposing string resources as Context-to-String
 * delegated properties.
 */
package fi.hs.android.common.api.providers

import android.app.Dialog
import android.content.Context
import com.fenravo.android.readOnlyProperty
import kotlin.properties.ReadOnlyProperty

interface DialogProvider {
    fun loginDialog(context: Context, callback: (Dialog) -> Unit = {})
    fun landingPageSelectorDialog(context: Context): Dialog
    fun defaultDialog(
        context: Context,
        configuration: DialogConfiguration,
        callback: (Dialog) -> Unit
    )
    fun bottomDialog(
        context: Context,
        configuration: DialogConfiguration,
        callback: (Dialog) -> Unit = {}
    )
}


/**
 * getString runs only when the produced function is called with a Context, so no Context is needed
 * up front.
 */
fun resReader(res: Int): ReadOnlyProperty<Any, (Context) -> String> = readOnlyProperty { { context: Context -> context.getString(res) } }

/**
 * A null resource id makes the produced function return null instead of calling getString.
 */
fun optResReader(res: Int?): ReadOnlyProperty<Any, (Context) -> String?> = readOnlyProperty { { context: Context -> res?.let { res -> context.getString(res) } } }
