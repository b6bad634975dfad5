package fi.hs.android.settings

import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.MergedDataBinderMapper
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import fi.hs.android.common.TestSafe
import fi.hs.android.common.UnpersistedSettings
import fi.hs.android.common.api.AppRandom
import fi.hs.android.common.api.Rating
import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.auth.Safe
import fi.hs.android.common.api.auth.SafeLoginManager
import fi.hs.android.common.api.auth.SafeManager
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.network.UrlUtils
import fi.hs.android.common.api.providers.BuildConfigProvider
import fi.hs.android.common.api.providers.CDPProvider
import fi.hs.android.common.api.providers.CdpAppIdProvider
import fi.hs.android.common.api.providers.ComponentProvider
import fi.hs.android.common.api.providers.DialogProvider
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.common.inert
import fi.hs.android.common.laneContentService.LaneContentService
import fi.hs.android.common.location.SpnsLocation
import fi.hs.android.common.network.urlUtils
import fi.hs.android.common.settings
import fi.hs.android.koin.settingsProvider
import fi.hs.android.recyclerviewsegment.SegmentAdapter
import fi.hs.android.settings.koin.settingsModule
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.immutableObservable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The settings screen with the list the app's Koin module builds (a debug build, so with its debug rows). */
@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val settings = settings(app)

    /** Downloaded lane content, as the lane content service holds it. */
    private val downloaded = mutableSetOf("issue-1", "issue-2")

    private val laneContentService = inert<LaneContentService>() .let { inert ->
        object : LaneContentService by inert {
            override fun cancelAndDeleteAll(context: Context) = downloaded.clear()
        }
    }

    @Before
    fun startApp() {
        // The app's merged data binding mapper (app part) collects this package's; until it is in the build, add it here
        val mapper = DataBindingUtil::class.java.getDeclaredField("sMapper").apply { isAccessible = true }
        (mapper.get(null) as MergedDataBinderMapper).addMapper(DataBinderMapperImpl())
        DataBindingUtil.setDefaultComponent(object : DataBindingComponent {})
        startKoin {
            modules(settingsModule.module, module {
                single<SettingsProvider> { settingsProvider() }
                single<Context> { app }
                single<Settings> { settings }
                single { UnpersistedSettings() }
                single<BuildConfigProvider> { inert("getBuildType" to BuildConfigProvider.BuildType.DEBUG) }
                single<Observable<RemoteConfig>> { immutableObservable(inert<RemoteConfig>()) }
                single<Safe> { TestSafe() }
                single<UrlUtils> { urlUtils(inert(), get(), get(), app) }
                single<LaneContentService> { laneContentService }
                single<SafeLoginManager> { inert() }
                single<SafeManager> { inert() }
                single<Analytics> { inert() }
                single<DialogProvider> { inert() }
                single<ComponentProvider> { inert() }
                single<Rating> { inert() }
                single<SpnsLocation> { inert() }
                single<AppRandom> { inert() }
                single<CdpAppIdProvider> { inert() }
                single<CDPProvider> { inert() }
            })
        }
    }

    @After
    fun stop() {
        stopKoin()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun RecyclerView.positionOf(matches: (Any?) -> Boolean): Int {
        val adapter = adapter as SegmentAdapter
        return (0 until adapter.itemCount).first { matches(adapter.dataAt(it)) }
    }

    /** The row at [position], scrolled into view. */
    private fun RecyclerView.row(position: Int): View {
        scrollToPosition(position)
        idle()
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun openSettings(): RecyclerView {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        idle()
        return activity.findViewById(R.id.settingsList)
    }

    @Test
    fun `the settings screen lists its rows and a switch writes its setting`() {
        val list = openSettings()

        val shown = texts(list)
        listOf("Tili", "Kirjaudu sisään", "Omat asetukset", "Tekstin koko").forEach {
            assertTrue("$it in $shown", it in shown)
        }
        val rotate = list.positionOf { (it as? SwitchData)?.label == R.string.settings_rotate_phone_activities }
        assertTrue(list.positionOf { (it as? HeaderData)?.header == R.string.settings_header_debug } < rotate)

        assertFalse(settings.rotatePhoneActivities)
        list.row(rotate).performClick()
        idle()
        assertTrue(settings.rotatePhoneActivities)
        assertTrue(list.row(rotate).findViewById<SwitchCompat>(R.id.switchSetting).isChecked)
    }

    @Test
    fun `removing the downloaded content asks first, then empties the store`() {
        val list = openSettings()
        val remove = list.positionOf { (it as? LinkData)?.text?.get() == R.string.settings_remove_all_lane_content_label }

        list.row(remove).performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(setOf("issue-1", "issue-2"), downloaded)

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(downloaded.isEmpty())
    }
}
