/*
 * Builds the rows of a settings list. Each BindingDelegate pairs a row data type with its inflated
 * binding and a bind step, and the SegmentTransaction extensions wrap caller values into that row
 * data and add it with the matching delegate. Overloads that take plain Ints wrap them in
 * immutable observables and forward to the observable-based overload, so each row kind is built in
 * one place. Dialog and text settings reuse the generic setting row and only supply an onClick
 * that opens an alert dialog; the chosen value flows back through a MutableObservable or a
 * callback.
 */
package fi.hs.android.settings

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.InputType
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatEditText

import com.fenravo.android.StringDelegate
import com.fenravo.android.extensions.activity
import com.fenravo.android.extensions.setObservable

import fi.hs.android.common.ui.dialog.alertDialogBuilder
import fi.hs.android.common.ui.dialog.setPositiveButtonSnap
import fi.hs.android.common.ui.dialog.snapDismiss
import fi.hs.android.common.ui.dialog.snapShow
import fi.hs.android.recyclerviewsegment.BindingDelegate
import fi.hs.android.recyclerviewsegment.Segment.SegmentTransaction
import fi.hs.android.settings.databinding.SettingsItemEmptyBinding
import fi.hs.android.settings.databinding.SettingsItemHeaderBinding
import fi.hs.android.settings.databinding.SettingsItemInfoBinding
import fi.hs.android.settings.databinding.SettingsItemLinkBinding
import fi.hs.android.settings.databinding.SettingsItemLogOutBinding
import fi.hs.android.settings.databinding.SettingsItemPublisherBinding
import fi.hs.android.settings.databinding.SettingsItemSettingBinding
import fi.hs.android.settings.databinding.SettingsItemSwitchBinding

import info.ljungqvist.yaol.MutableObservable
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.android.observableField
import info.ljungqvist.yaol.android.primitive
import info.ljungqvist.yaol.immutableObservable

/**
 * The header row binds only the header resource id taken from HeaderData.
 */
internal val headerDelegate: BindingDelegate<HeaderData, SettingsItemHeaderBinding> = BindingDelegate.create(
    SettingsItemHeaderBinding::inflate,
    { binding, data -> binding.setHeader(data.header) }
)

/**
 * The bind step ignores its data, so addEmpty can pass any String.
 */
internal val emptyDelegate: BindingDelegate<String, SettingsItemEmptyBinding> = BindingDelegate.create(
    SettingsItemEmptyBinding::inflate,
    { _, _ -> }
)

internal val linkDelegate: BindingDelegate<LinkData, SettingsItemLinkBinding> = BindingDelegate.create(
    SettingsItemLinkBinding::inflate,
    { binding, data ->
        binding.setData(data)
        // The listener is set again on every bind, so a recycled view calls the handler of the row
        // it now shows.
        binding.root.setOnClickListener { data.onClick(it) }
    }
)

internal val settingDelegate: BindingDelegate<SettingData, SettingsItemSettingBinding> = BindingDelegate.create(
    SettingsItemSettingBinding::inflate,
    { binding, data ->
        binding.setData(data)
        binding.root.setOnClickListener { data.onClick(it) }

        // Only setting rows bind the enabled state. setObservable ties data.enabled to
        // View::setEnabled and passes settings_view_enabled_key as its key.
        binding.root.setObservable(R.id.settings_view_enabled_key, data.enabled, View::setEnabled)
    }
)

internal val switchDelegate: BindingDelegate<SwitchData, SettingsItemSwitchBinding> = BindingDelegate.create(
    SettingsItemSwitchBinding::inflate,
    { binding, data ->
        binding.setData(data)
        binding.root.setOnClickListener { data.onClick(it) }
        // Applies the data binding now rather than on the next frame, so the switch already has
        // its new checked state before the next line runs.
        binding.executePendingBindings()
        // Ends the switch's drawable transition at once, so a rebound row shows its state without
        // replaying the toggle animation.
        binding.switchSetting.jumpDrawablesToCurrentState()
    }
)

internal val logOutDelegate: BindingDelegate<LogOutData, SettingsItemLogOutBinding> = BindingDelegate.create(
    SettingsItemLogOutBinding::inflate,
    { binding, data ->
        binding.setData(data)
        binding.root.setOnClickListener { data.onClick(it) }
    }
)

internal val infoDelegate: BindingDelegate<InfoData, SettingsItemInfoBinding> = BindingDelegate.create(
    SettingsItemInfoBinding::inflate,
) { binding, data ->
    binding.setData(data)
}

/**
 * The publisher row has no bind step and takes data typed Any.
 */
internal val publisherDelegate: BindingDelegate<Any, SettingsItemPublisherBinding> = BindingDelegate.create(
    SettingsItemPublisherBinding::inflate,
)

/**
 * Shared default for the visible and enabled parameters below, holding true.
 */
internal val observableFieldTrue: Observable<Boolean> = immutableObservable(true)

fun SegmentTransaction.addHeader(header: Int) {
    add(headerDelegate, HeaderData(header))
}

fun SegmentTransaction.addEmpty() {
    add(emptyDelegate, "")
}

/**
 * The text observable is converted with primitive() for the binding, while the description stays a
 * fixed nullable resource id.
 */
fun SegmentTransaction.addLink(text: Observable<Int>, description: Int?, onClick: (View) -> Unit) {
    add(linkDelegate, LinkData(text.primitive(), description, onClick))
}

fun SegmentTransaction.addLink(
    text: Int,
    description: Int? = null,
    onClick: (View) -> Unit,
) = addLink(immutableObservable(text), description, onClick)

/**
 * The url lambda runs only on click, with the clicked view as receiver. If the view has no
 * activity, nothing is started.
 */
fun SegmentTransaction.addUrlLink(
    text: Int,
    description: Int? = null,
    url: View.() -> String,
) = addLink(text, description, onClick = { view ->
    view.activity?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(view.url())))
})

/**
 * Wraps the fixed description in an immutable observable and forwards to the observable-based
 * overload.
 */
fun SegmentTransaction.addSetting(
    label: Int,
    description: Int? = null,
    value: Observable<((Context) -> String)?>,
    visible: Observable<Boolean> = observableFieldTrue,
    enabled: Observable<Boolean> = observableFieldTrue,
    extraText: Int? = null,
    extraHref: Int? = null,
    onClick: (View) -> Unit
) = addSetting(
    label = label,
    descriptionObservable = immutableObservable(description),
    value = value,
    visible = visible,
    enabled = enabled,
    extraText = extraText,
    extraHref = extraHref,
    onClick = onClick
)

fun SegmentTransaction.addSetting(
    label: Int,
    descriptionObservable: Observable<Int?>,
    value: Observable<((Context) -> String)?>,
    visible: Observable<Boolean> = observableFieldTrue,
    enabled: Observable<Boolean> = observableFieldTrue,
    extraText: Int? = null,
    extraHref: Int? = null,
    onClick: (View) -> Unit
) {
    // Description and value become observable fields, and visible becomes a primitive. Enabled is
    // passed unchanged because settingDelegate binds it itself with setObservable.
    add(
        settingDelegate,
        SettingData(
            label = label,
            description = descriptionObservable.observableField(),
            extraText = extraText,
            extraHref = extraHref,
            value = value.observableField(),
            visible = visible.primitive(),
            enabled = enabled,
            onClick = onClick
        )
    )
}

/**
 * Wraps the fixed description in an immutable observable and forwards every other argument
 * unchanged.
 */
fun <T> SegmentTransaction.addDialogSetting(
    label: Int,
    description: Int? = null,
    value: MutableObservable<T>,
    values: List<DialogData<T>>,
    visible: Observable<Boolean> = observableFieldTrue,
    enabled: Observable<Boolean> = observableFieldTrue,
    extraText: Int? = null,
    onChangeCallback: (newValue: T) -> Unit = {},
) = addDialogSetting(
    label = label,
    description = immutableObservable(description),
    value = value,
    values = values,
    visible = visible,
    enabled = enabled,
    extraText = extraText,
    onChangeCallback = onChangeCallback
)

/**
 * Displays a settings value which, when clicked,
 * opens a dialog to choose a new setting value from a list.
 */
fun <T> SegmentTransaction.addDialogSetting(
    label: Int,
    description: Observable<Int?>,
    value: MutableObservable<T>,
    values: List<DialogData<T>>,
    visible: Observable<Boolean> = observableFieldTrue,
    enabled: Observable<Boolean> = observableFieldTrue,
    extraText: Int? = null,
    onChangeCallback: (newValue: T) -> Unit = {},
) {
    // The shown value is the label of the first DialogData whose setting equals the current value.
    // For example, with settings 1 and 2 and a current value of 3, the label is null.
    addSetting(
        label = label,
        descriptionObservable = description,
        value = value.map { newValue -> values.firstOrNull { it.setting == newValue }?.label },
        visible = visible,
        enabled = enabled,
        extraText = extraText,
        onClick = { view ->
            val context = view.context
            context.alertDialogBuilder {
                // The checked item is the index of the current value among values, or -1 when it
                // is not in the list. The item texts come from each entry's description, read with
                // the view's context.
                setTitle(label).setSingleChoiceItems(values
                    .map { it.description(view.context) }
                    .toTypedArray(),
                    values.indexOfFirst { it.setting == value.value })
                { dialog, which ->
                    values.getOrNull(which)?.let { data ->
                        val setting = data.setting
                        // The value is written and the callback is called only on a real change,
                        // so picking the already selected item just closes the dialog.
                        if (value.value != setting) {
                            value.value = setting
                            onChangeCallback(setting)
                        }
                    }
                    // The dialog is dismissed on every tap, even when which has no matching entry.
                    dialog.snapDismiss()
                }
            }.snapShow()
        }
    )
}

fun SegmentTransaction.addTextSetting(
    label: Int,
    description: Int? = null,
    value: Observable<(Context) -> String>,
    editValue: Observable<(Context) -> String> = value,
    visible: Observable<Boolean> = observableFieldTrue,
    enabled: Observable<Boolean> = observableFieldTrue,
    extraText: Int? = null,
    inputType: Int = InputType.TYPE_CLASS_TEXT,
    onChangeCallback: (newValue: String) -> Unit = {},
) = addTextSetting(
    label = label,
    description = immutableObservable(description),
    value = value,
    editValue = editValue,
    visible = visible,
    enabled = enabled,
    extraText = extraText,
    inputType = inputType,
    onChangeCallback = onChangeCallback
)

fun SegmentTransaction.addTextSetting(
    label: Int,
    description: Observable<Int?>,
    value: Observable<(Context) -> String>,
    editValue: Observable<(Context) -> String>,
    visible: Observable<Boolean>,
    enabled: Observable<Boolean>,
    extraText: Int?,
    inputType: Int,
    onChangeCallback: (newValue: String) -> Unit
) {
    // value is what the row shows, while editValue, which defaults to value, fills the edit box.
    addSetting(
        label = label,
        descriptionObservable = description,
        value = value,
        visible = visible, enabled = enabled, extraText = extraText, onClick = { view ->
            val context = view.context
            val mEditText = AppCompatEditText(context).also {
                it.inputType = inputType
                // editValue is read when the row is clicked, so the dialog starts from its latest
                // text.
                it.setText(editValue.value(context))
            }
            val dalpadding =
                context.resources.getDimensionPixelSize(R.dimen.settings_alert_edit_text_margin)

            mEditText.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                // Margins are set on the left, top and right only; no bottom margin is set.
                leftMargin = dalpadding
                topMargin = dalpadding
                rightMargin = dalpadding
            }

            context.alertDialogBuilder {
                setTitle(label).run {
                    // The EditText is wrapped in a FrameLayout so that its
                    // FrameLayout.LayoutParams margins have a parent that applies them.
                    val fl = FrameLayout(context)
                    fl.addView(mEditText)

                    // Only the positive button calls onChangeCallback, with the raw text. Nothing
                    // here writes the text back into value or editValue.
                    setView(fl).setPositiveButtonSnap(R.string.generic_ok_label) { _, _ ->
                        onChangeCallback(mEditText.text.toString())
                    }
                }
            }.snapShow()
        }
    )
}

/**
 * By default a click flips the MutableObservable. The default extraHref is built from null.
 */
fun SegmentTransaction.addSwitch(
    label: Int,
    description: Int?,
    value: MutableObservable<Boolean>,
    visible: Observable<Boolean> = observableFieldTrue,
    extraText: Int? = null,
    extraHref: StringDelegate = StringDelegate.Res.run { null.toStringDelegate() },
    onClick: (View) -> Unit = { value.value = !value.value },
) {
    add(
        switchDelegate,
        SwitchData(
            label = label,
            description = description,
            extraText = extraText,
            extraHref = extraHref,
            value = value.primitive(),
            visible = visible.primitive(),
            onClick = onClick
        )
    )
}

/**
 * Takes a read-only Observable with no defaults, so the caller's onClick must handle the change.
 */
fun SegmentTransaction.addSwitch(
    label: Int,
    description: Int?,
    value: Observable<Boolean>,
    visible: Observable<Boolean>,
    extraText: Int?,
    extraHref: StringDelegate,
    onClick: (View) -> Unit,
) {
    add(
        switchDelegate,
        SwitchData(
            label = label,
            description = description,
            extraText = extraText,
            extraHref = extraHref,
            value = value.primitive(),
            visible = visible.primitive(),
            onClick = onClick
        )
    )
}

/**
 * The log-out row shows a nullable String observable as an observable field.
 */
fun SegmentTransaction.addLogOut(value: Observable<String?>, onClick: (View) -> Unit) {
    add(logOutDelegate, LogOutData(value = value.observableField(), onClick = onClick))
}

fun SegmentTransaction.addInfo(
    label: Int,
    description: Int? = null,
    value: Observable<String?> = immutableObservable(null),
    visible: Observable<Boolean> = observableFieldTrue,
    extraText: Int? = null,
    extraHref: Int? = null
) {
    // Info rows get no click listener; infoDelegate only sets the data.
    add(
        infoDelegate,
        InfoData(
            label = label,
            description = description,
            extraText = extraText,
            extraHref = extraHref,
            value = value.observableField(),
            visible = visible.primitive()
        )
    )
}

/**
 * The value 0 is passed as the data, and publisherDelegate never binds it.
 */
fun SegmentTransaction.addPublisher() {
    add(publisherDelegate, 0)
}

/**
 * A String yields itself and ignores the context, while an Int is looked up with getString each
 * time the lambda is called.
 */
internal fun String.stringOrRes(): (Context) -> String = { this }
internal fun Int.stringOrRes(): (Context) -> String = { it.getString(this) }
/**
 * Maps each emitted String to a lambda that returns it.
 */
internal fun Observable<String>.stringOrRes(): Observable<(Context) -> String> =
    map { it.stringOrRes() }
