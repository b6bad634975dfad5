/*
 * Registers the dialog services in a Koin module. The dialog provider is an anonymous object built
 * from five injected dependencies. Most of its methods hand off to the dialog factory functions.
 * The landing-page selector reads the current remote config and saved settings, then writes the
 * user's choice back to settings. A separate survey manager keeps the surveys it has displayed in
 * its own private preferences file.
 */
package fi.hs.android.dialogs.koin

import android.app.Dialog
import android.content.Context

import com.fenravo.android.koin.SnapModule
import com.fenravo.android.koin.snapModule

import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.auth.SafeLoginManager
import fi.hs.android.common.api.auth.SafeManager
import fi.hs.android.common.api.auth.SafeViewType
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.providers.DialogButton
import fi.hs.android.common.api.providers.DialogConfiguration
import fi.hs.android.common.api.providers.DialogProvider
import fi.hs.android.common.api.providers.NativeDialogConfiguration
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.dialogs.R
import fi.hs.android.dialogs.createBottomDialog
import fi.hs.android.dialogs.createDefaultDialog
import fi.hs.android.dialogs.createSingleChoiceDialog
import fi.hs.android.dialogs.survey.StringSetStorageImpl
import fi.hs.android.dialogs.survey.SurveyManager
import fi.hs.android.dialogs.survey.SurveyManagerImpl

import info.ljungqvist.yaol.Observable

import org.koin.android.ext.koin.androidContext

val dialogModule: SnapModule
    get() = snapModule {
        // Each get() is resolved by the parameter type of dialogProvider, in order: Analytics,
        // SafeLoginManager, SafeManager, Observable<RemoteConfig> and Settings.
        single<DialogProvider> { dialogProvider(get(), get(), get(), get(), get()) }
        single<SurveyManager> {
            // The !! throws if the platform returns null for the preferences.
            val sharedPreferences = androidContext().getSharedPreferences("PREFS_SURVEYMANAGER", Context.MODE_PRIVATE)!!
            val storage = StringSetStorageImpl(sharedPreferences, "displayed_surveys")
            SurveyManagerImpl(get(), storage)
        }
    }

private fun dialogProvider(
    analytics: Analytics,
    safeLoginManager: SafeLoginManager,
    safeManager: SafeManager,
    remoteConfigComponent: Observable<RemoteConfig>,
    settings: Settings,
) = object : DialogProvider {
    // The property delegates to the observable, so each read of config goes through it rather than
    // being copied once when the provider is built.
    val config by remoteConfigComponent
    // Built once per provider, so every loginDialog call reuses the same buttons and callbacks.
    val loginDialogConfiguration = loginDialogConfiguration(safeLoginManager)

    // This helper is not part of DialogProvider and is used only by the landing-page selector.
    fun singleChoiceDialog(
        context: Context,
        title: String,
        items: List<String>,
        checkedIndex: Int,
        callback: (Int) -> Unit,
    ): Dialog = createSingleChoiceDialog(context, title, items, checkedIndex, callback)

    override fun bottomDialog(context: Context, configuration: DialogConfiguration, callback: (Dialog) -> Unit) {
        createBottomDialog(safeManager, context, configuration, callback)
    }

    override fun defaultDialog(context: Context, configuration: DialogConfiguration, callback: (Dialog) -> Unit) {
        createDefaultDialog(safeManager, context, configuration, callback)
    }

    // Uses the same bottom-dialog path as bottomDialog, but with the fixed login configuration.
    override fun loginDialog(context: Context, callback: (Dialog) -> Unit) {
        createBottomDialog(safeManager, context, loginDialogConfiguration, callback)
    }

    override fun landingPageSelectorDialog(context: Context): Dialog {
        // The pages are read when the dialog is created, and the selection callback captures that
        // same list.
        val landingPages = config.bottomMenu.pages
        return singleChoiceDialog(
            context = context,
            title = context.getString(R.string.dialogs_select_landing_page_label),
            items = landingPages.map { it.name },
            checkedIndex = landingPages.map { it.id }.indexOf(settings.selectedLandingPage),
        ) {
            // getOrNull skips the analytics event for an out-of-range index.
            landingPages.getOrNull(it)?.name?.let {
                analytics.sendEvent("settings", "default_view", it)
            }
            // An out-of-range index stores null, which clears the saved landing page.
            settings.selectedLandingPage = landingPages.getOrNull(it)?.id
        }
    }
}

/**
 * Builds a dialog with two buttons. Each button opens a different SafeViewType login view, using
 * the context of its callback argument. The dialog's final callback does nothing.
 */
fun loginDialogConfiguration(safeLoginManager: SafeLoginManager): NativeDialogConfiguration {
    return NativeDialogConfiguration(
        R.string.dialogs_login_dialog_title,
        R.string.dialogs_login_dialog_description,
        listOf(
            DialogButton(
                R.string.dialogs_login_dialog_create_account,
                false,
                { safeLoginManager.openLogin(it.context, SafeViewType.Registration) },
            ),
            DialogButton(
                R.string.dialogs_login_dialog_login_button,
                true,
                { safeLoginManager.openLogin(it.context, SafeViewType.DirectLogin) },
            ),
        ),
        {},
    )
}
