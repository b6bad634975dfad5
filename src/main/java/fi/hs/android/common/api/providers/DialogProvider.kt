package fi.hs.android.common.api.providers

import android.app.Dialog
import android.content.Context

interface DialogProvider {
    fun loginDialog(context: Context, callback: (Dialog) -> Unit = {})
    fun landingPageSelectorDialog(context: Context): Dialog
    /**
     * Unlike loginDialog and bottomDialog, this callback has no default, so every caller must pass
     * one.
     */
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
