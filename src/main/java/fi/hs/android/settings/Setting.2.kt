package fi.hs.android.settings

import com.fenravo.android.extensions.getActivity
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
 * The value and hint both show the override, or an empty string when none is set.
 */
val appNexusPlacementNameSetting: Segment.SegmentTransaction.(Settings) -> Unit = { settings ->
    addTextSetting(
        titleRes = R.string.settings_appnexus_inventory_code,
        descriptionRes = R.string.settings_appnexus_inventory_code_description,
        valueObservable = settings.debugAppNexusInventoryCodeObservable.map { it ?: "" }.stringOrRes(),
        hintObservable = settings.debugAppNexusInventoryCodeObservable.map { it ?: "" }.stringOrRes(),
        clickAction = {
            // Blank input clears the override
            settings.debugAppNexusInventoryCode = it.trim().takeIf { it.isNotBlank() }
        }
    )
}

val appVersion: Segment.SegmentTransaction.(Observable<String>) -> Unit = { version ->
    addInfo(R.string.generic_version_label, value = version)
}

val backendFlavorSetting: Segment.SegmentTransaction.(Data1<Settings>) -> Unit = { (settings) ->
    addDialogSetting(
        titleRes = R.string.settings_backend_flavor,
        valueObservable = settings.backendFlavorObservable,
        dialogData = BackendFlavor.values().map {
            // Each flavor's key text is used for both texts of its option. Every BackendFlavor is
            // listed, in declaration order.
            val text = it.key.stringOrRes()
            DialogData(it, text, text)
        }
    )
}

/**
 * The value falls back to the remote config ID when there is no override. The hint shows only the
 * override, or is empty.
 */
val consentPrivacyManagerIdSetting: Segment.SegmentTransaction.(Data2<Settings, RemoteConfig>) -> Unit = { (settings, config) ->
    addTextSetting(
        titleRes = R.string.settings_consent_privacy_manager_id_title,
        descriptionRes = R.string.settings_consent_privacy_manager_id_description,
        valueObservable = settings.consentPrivacyManagerIdObservable.map { it ?: config.consents.privacyManagerId }.stringOrRes(),
        hintObservable = settings.consentPrivacyManagerIdObservable.map { it ?: "" }.stringOrRes(),
        clickAction = { settings.consentPrivacyManagerId = it.trim().takeIf { it.isNotBlank() } }
    )
}

val consentSetting: Segment.SegmentTransaction.(Data1<ComponentProvider>) -> Unit = { (provider) ->
    addSetting(
        titleRes = R.string.settings_consent_label,
        descriptionRes = R.string.settings_consent_description,
        valueObservable = immutableObservable(null),
        clickAction = {
            it.getActivity()?.run {
                startActivity(provider.createEditConsentActivityIntent(this))
            }
        }
    )
}

val debugAppNexusSetting: Segment.SegmentTransaction.(Settings) -> Unit = { settings ->
    addSwitch(
        titleRes = R.string.settings_debug_appnexus,
        descriptionRes = null,
        valueObservable = settings.debugAppNexusObservable
    )
}

/**
 * The EEA or non-EEA message is chosen by whether the user can purchase a subscription, not by a
 * separate country lookup.
 */
val debugEEACountriesCheck: Segment.SegmentTransaction.(DialogProvider) -> Unit = { dialogProvider ->
    addSetting(
        titleRes = R.string.settings_debug_eea_country_check_title,
        descriptionRes = R.string.settings_debug_eea_country_check_description,
        valueObservable = immutableObservable(null),
        clickAction = {
            it.getActivity()?.run {
                dialogProvider.apply {
                    // `this@run` is the activity. Inside `apply`, plain `this` would be the dialog
                    // provider.
                    defaultDialog(this@run, NativeDialogConfiguration(
                        title = R.string.settings_debug_eea_country_check_title,
                        message = if (FenravoFunnelUtils.userCanPurchaseSubscription(baseContext))
                            R.string.settings_debug_eea_country_check_is_eea_country
                        else
                            R.string.settings_debug_eea_country_check_is_not_eea_country,
                        buttons = listOf(DialogButton(titleRes = R.string.generic_ok_label, isPrimary = true, onClick = {})),
                        onDismissAction = {}
                    )) {
                        // Shown only while the activity is alive, because the dialog may be built
                        // after the activity has started finishing, and showing a window on a
                        // finishing or destroyed activity fails.
                        if (isNotFinishingOrDestroyed()) {
                            it.show()
                        }
                    }
                }
            }
        }
    )
}

val debugEdgeSetting: Segment.SegmentTransaction.(Settings) -> Unit = { settings ->
    addSwitch(
        titleRes = R.string.settings_debug_edge,
        descriptionRes = null,
        valueObservable = settings.debugEdgeObservable
    )
}
