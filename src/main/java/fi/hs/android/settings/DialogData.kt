/*
 * An option for a settings choice dialog, with its label and description resolved from a Context.
 */
package fi.hs.android.settings

import android.content.Context

data class DialogData<T>(
    val setting: T,
    val label: (Context) -> String,
    val description: (Context) -> String
)
