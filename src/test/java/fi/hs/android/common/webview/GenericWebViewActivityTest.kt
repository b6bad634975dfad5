package fi.hs.android.common.webview

import android.app.Activity
import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import fi.hs.android.common.PermissionProvider
import fi.hs.android.common.R
import fi.hs.android.common.api.providers.Tooltip
import fi.hs.android.common.api.providers.TooltipProvider
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.common.settings
import fi.hs.android.common.ui.dialog.AlternativeBillingDialog
import fi.hs.android.common.ui.dialog.alertDialogBuilder
import fi.hs.android.common.ui.dialog.snapShow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class GenericWebViewActivityTest {

    @Before
    fun setUp() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        startKoin {
            modules(module {
                single<Settings> { settings(context) }
                single { PermissionProvider(get()) }
                single<TooltipProvider> {
                    object : TooltipProvider {
                        override fun showTooltip(activity: Activity, tooltip: Tooltip, alignWithView: android.view.View?) = false
                        override fun pauseDialogs(): Set<Tooltip> = emptySet()
                    }
                }
            })
        }
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun open(): GenericWebViewActivity {
        val intent = GenericWebViewActivity.createIntent(ApplicationProvider.getApplicationContext(), "http://localhost/terms", "Terms")
        return Robolectric.buildActivity(GenericWebViewActivity::class.java, intent).setup().get()
    }

    @Test
    fun `the web view screen shows its page under its title`() {
        val activity = open()
        val fragment = activity.supportFragmentManager.fragments.single() as GenericWebViewFragment

        assertEquals("http://localhost/terms", shadowOf(fragment.webView).lastLoadedUrl)
        assertEquals("Terms", activity.findViewById<TextView>(R.id.toolbarTitle).text)
    }

    @Test
    fun `the alternative billing dialog continues only when the user accepts`() {
        val activity = open()
        var continued = 0
        fun show(): AlertDialog {
            AlternativeBillingDialog { continued++ }.show(activity.supportFragmentManager, "AlternativeBillingDialog")
            ShadowLooper.idleMainLooper()
            return activity.supportFragmentManager.fragments.filterIsInstance<AlternativeBillingDialog>().last().dialog as AlertDialog
        }

        show().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(0, continued)

        show().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(1, continued)
    }

    @Test
    fun `a dialog of a finishing screen is not shown`() {
        val activity = open()
        val dialog = activity.alertDialogBuilder { setMessage("Terms") }
        activity.finish()

        dialog.snapShow()

        assertFalse(dialog.isShowing)
    }
}
