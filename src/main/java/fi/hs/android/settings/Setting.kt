/*
 * Builds single rows of the settings list. Each top-level value is a lambda run inside a
 * Segment.SegmentTransaction. It takes its dependencies as an argument, sometimes wrapped in Data1
 * or Data2 and destructured, and adds one row through one of the transaction's add functions. Text
 * rows write trimmed input back to Settings, and switches bind straight to a Settings observable.
 * Plain rows act only through their onClick.
 */
package fi.hs.android.settings

import com.fenravo.android.extensions.activity
import com.fenravo.android.extensions.isNotFinishingOrDestroyed
import fi.hs.android.common.api.config.BackendFlavor
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.providers.ComponentProvider
import fi.hs.android.common.api.providers.DialogButton
import fi.hs.android.common.api.providers.DialogProvider
import fi.hs.android.common.api.providers.NativeDialogConfiguration
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.inapppurchase.ui.sanomafunnel.FenravoFunnelUtils
import fi.hs.android.recyclerviewsegment.Segment
import info.ljungqvist.yaol.Data1
import info.ljungqvist.yaol.Data2
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.immutableObservable

/**
 * Holds a block to be run inside a segment transaction.
 */
class Setting(
    val add: Segment.SegmentTransaction.() -> Unit
)

/**
 * An unset override shows as an empty string in both the display and the edit field.
 */
val appNexusPlacementNameSetting: Segment.SegmentTransaction.(Settings) -> Unit = { settings ->
    addTextSetting(
        label = R.string.settings_appnexus_inventory_code,
        description = R.string.settings_appnexus_inventory_code_description,
        value = settings.debugAppNexusInventoryCodeObservable.map { it ?: "" }.stringOrRes(),
        editValue = settings.debugAppNexusInventoryCodeObservable.map { it ?: "" }.stringOrRes(),
        onChangeCallback = {
            // Blank input clears the override
            settings.debugAppNexusInventoryCode = it.trim().takeIf { it.isNotBlank() }
        }
    )
}

/**
 * A read-only row that follows the version observable.
 */
val appVersion: Segment.SegmentTransaction.(Observable<String>) -> Unit = { version ->
    addInfo(R.string.generic_version_label, value = version)
}

/**
 * Offers every BackendFlavor as a dialog option, bound to the stored flavor.
 */
val backendFlavorSetting: Segment.SegmentTransaction.(Data1<Settings>) -> Unit = { (settings) ->
    addDialogSetting(
        label = R.string.settings_backend_flavor,
        value = settings.backendFlavorObservable,
        values = BackendFlavor.values().map {
            // The flavor's key serves as both the label and the description of its option.
            val text = it.key.stringOrRes()
            DialogData(it, text, text)
        }
    )
}

/**
 * When no override is set, the displayed value falls back to the remote config's privacy manager
 * id, or to empty. The edit field shows only the override. Input is trimmed and blank input clears
 * it, so "  abc " stores "abc" and "   " stores null.
 */
val consentPrivacyManagerIdSetting: Segment.SegmentTransaction.(Data2<Settings, RemoteConfig>) -> Unit = { (settings, config) ->
    addTextSetting(
        label = R.string.settings_consent_privacy_manager_id_title,
        description = R.string.settings_consent_privacy_manager_id_description,
        value = settings.consentPrivacyManagerIdObservable.map { it ?: config.consents?.privacyManagerId.orEmpty() }.stringOrRes(),
        editValue = settings.consentPrivacyManagerIdObservable.map { it ?: "" }.stringOrRes(),
        onChangeCallback = { settings.consentPrivacyManagerId = it.trim().takeIf { it.isNotBlank() } }
    )
}

/**
 * The row shows no value. Clicking opens the consent editor from the clicked view's activity, and
 * does nothing when no activity is found.
 */
val consentSetting: Segment.SegmentTransaction.(Data1<ComponentProvider>) -> Unit = { (provider) ->
    addSetting(
        label = R.string.settings_consent_label,
        description = R.string.settings_consent_description,
        value = immutableObservable(null),
        onClick = {
            it.activity?.run {
                startActivity(provider.createEditConsentActivityIntent(this))
            }
        }
    )
}

/**
 * The switch is bound directly to the Settings observable, with no description line.
 */
val debugAppNexusSetting: Segment.SegmentTransaction.(Settings) -> Unit = { settings ->
    addSwitch(
        label = R.string.settings_debug_appnexus,
        description = null,
        value = settings.debugAppNexusObservable
    )
}

/**
 * Shows a dialog reporting the result of FenravoFunnelUtils.userCanPurchaseSubscription for the
 * activity's base context. Both the OK button and the dismiss handler are empty.
 */
val debugEEACountriesCheck: Segment.SegmentTransaction.(DialogProvider) -> Unit = { dialogProvider ->
    addSetting(
        label = R.string.settings_debug_eea_country_check_title,
        description = R.string.settings_debug_eea_country_check_description,
        value = immutableObservable(null),
        onClick = {
            it.activity?.run {
                dialogProvider.apply {
                    defaultDialog(this@run, NativeDialogConfiguration(
                        headerTextRes = R.string.settings_debug_eea_country_check_title,
                        descriptionTextRes = if (FenravoFunnelUtils.userCanPurchaseSubscription(baseContext))
                            R.string.settings_debug_eea_country_check_is_eea_country
                        else
                            R.string.settings_debug_eea_country_check_is_not_eea_country,
                        buttons = listOf(DialogButton(textRes = R.string.generic_ok_label, isDefault = true, onClick = {})),
                        onDismiss = {}
                    )) {
                        // The dialog is handed back through this callback. It is shown only while
                        // the activity is alive, since Android fails to show a dialog on a
                        // finishing or destroyed activity.
                        if (isNotFinishingOrDestroyed()) {
                            it.show()
                        }
                    }
                }
            }
        }
    )
}

/**
 * Follows the same pattern as the AppNexus debug switch, for the edge flag.
 */
val debugEdgeSetting: Segment.SegmentTransaction.(Settings) -> Unit = { settings ->
    addSwitch(
        label = R.string.settings_debug_edge,
        description = null,
        value = settings.debugEdgeObservable
    )
}
