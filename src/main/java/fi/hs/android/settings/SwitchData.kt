/*
 * Data-binding model of one switch row: a label plus optional description and extra-text string
 * resources, observable value and visibility flags, and a click handler.
 */
package fi.hs.android.settings

import android.view.View
import androidx.annotation.StringRes
import androidx.databinding.Bindable
import androidx.databinding.ObservableBoolean
import com.fenravo.android.StringDelegate

data class SwitchData(
    @param:StringRes @get:Bindable val label: Int,
    @param:StringRes val description: Int? = null,
    @param:StringRes val extraText: Int? = null,
    val extraHref: StringDelegate,
    val value: ObservableBoolean,
    val visible: ObservableBoolean,
    val onClick: (view: View) -> Unit,
)
