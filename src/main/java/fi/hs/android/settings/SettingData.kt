/*
 * The state of one general settings row. The description resource and the displayed value can
 * change over time, and the value is a Context-resolved string or null for none. Visibility is a
 * data-binding field while enabled is a yaol Observable.
 */
package fi.hs.android.settings

import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import info.ljungqvist.yaol.Observable

data class SettingData(
    @StringRes val label: Int,
    val description: ObservableField<Int?>,
    @StringRes val extraText: Int?,
    @StringRes val extraHref: Int?,
    val value: ObservableField<((Context) -> String)?>,
    val visible: ObservableBoolean,
    val enabled: Observable<Boolean>,
    val onClick: (View) -> Unit
)
