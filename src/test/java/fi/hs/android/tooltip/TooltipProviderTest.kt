package fi.hs.android.tooltip

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import fi.hs.android.common.ScreenUtils
import fi.hs.android.common.UnpersistedSettings
import fi.hs.android.common.api.providers.Tooltip
import fi.hs.android.common.settings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class TooltipProviderTest {

    private val settings = settings(ApplicationProvider.getApplicationContext())
    private val unpersistedSettings = UnpersistedSettings()
    private val provider = tooltipProvider(ApplicationProvider.getApplicationContext(), settings, unpersistedSettings)
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val target = TextView(activity).apply { text = "News" }.also { activity.setContentView(it) }

    /** Shows the tooltip and waits for it to be aligned with its target (a timer, then the main thread). */
    private fun show(tooltip: Tooltip): TooltipDialog? {
        if (!provider.showTooltip(activity, tooltip, target)) return null
        val deadline = System.currentTimeMillis() + 5_000
        while (ShadowDialog.getLatestDialog() !is TooltipDialog || !ShadowDialog.getLatestDialog().isShowing) {
            check(System.currentTimeMillis() < deadline) { "the tooltip was not shown" }
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        return ShadowDialog.getLatestDialog() as TooltipDialog
    }

    @Test
    fun `a tooltip shows once and not again after it is dismissed`() {
        val dialog = show(Tooltip.NewsTab)!!
        assertEquals(activity.getString(R.string.tooltip_news_tab_text), dialog.findViewById<TextView>(R.id.tooltipText)!!.text)

        // A tap on the tooltip closes it.
        (dialog.findViewById<View>(R.id.tooltipTextBackground)!!.parent as View).performClick()
        ShadowLooper.idleMainLooper()

        assertFalse(dialog.isShowing)
        assertFalse(provider.showTooltip(activity, Tooltip.NewsTab, target))
        // Another tooltip has a flag of its own.
        assertTrue(provider.showTooltip(activity, Tooltip.Weather, target))
    }

    @Test
    fun `a cancelled tooltip is offered again, and always while tooltips are always shown`() {
        show(Tooltip.Notifications)!!.cancel()
        ShadowLooper.idleMainLooper()
        show(Tooltip.Notifications)!!.dismiss()
        ShadowLooper.idleMainLooper()
        assertFalse(provider.showTooltip(activity, Tooltip.Notifications, target))

        unpersistedSettings.alwaysShowTooltips = true
        assertTrue(provider.showTooltip(activity, Tooltip.Notifications, target))
    }

    @Test
    fun `the personal interests tooltip waits until the interests are chosen`() {
        assertFalse(provider.showTooltip(activity, Tooltip.PersonalInterests, target))

        settings.isPersonalInterestsDone = true

        assertTrue(provider.showTooltip(activity, Tooltip.PersonalInterests, target))
    }

    @Test
    fun `a tooltip for a target at the bottom of the screen opens above the target`() {
        (target.parent as ViewGroup).removeView(target)
        activity.setContentView(FrameLayout(activity).apply {
            addView(target, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        })
        ShadowLooper.idleMainLooper()
        val targetTop = IntArray(2).also { target.getLocationOnScreen(it) }[1]

        val dialog = show(Tooltip.NewsTab)!!
        val tooltipBox = dialog.findViewById<View>(R.id.tooltipTextBackground)!!

        // The window is placed below the status bar; its text box ends above the target.
        val boxBottom = dialog.window!!.attributes.y + ScreenUtils.getStatusBarHeight(activity) + tooltipBox.height
        assertTrue("text box ends at $boxBottom, target starts at $targetTop", boxBottom <= targetTop)
    }
}
