package fi.hs.android.fronttopcenterwidget

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.fenravo.snap.button.SnapButton
import fi.hs.android.common.TestProfile
import fi.hs.android.common.TestSafe
import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.auth.SafeLoginManager
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.providers.ComponentProvider
import fi.hs.android.common.api.providers.DialogProvider
import fi.hs.android.fronttopcenterwidget.databinding.FrontTopCenterWidgetBindingImpl
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.immutableObservable
import info.ljungqvist.yaol.mutableObservable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class FrontTopCenterWidgetTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val events = mutableListOf<String>()

    private inline fun <reified T> proxy(noinline answer: (String, Array<Any?>?) -> Any? = { _, _ -> null }): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, args -> answer(method.name, args) } as T

    private fun remoteConfig(ordersEnabled: Boolean): Observable<RemoteConfig> =
        immutableObservable(proxy { name, _ -> if (name == "getOrdersEnabled") ordersEnabled else null })

    @Test
    fun `the top centre shows the text or the subscribe button by its type, and the button runs the purchase`() {
        val type = mutableObservable(FrontTopCenterWidgetData.Type.TEXT)
        var subscribeClicks = 0
        val data = FrontTopCenterWidgetData.create(
            proxy<ComponentProvider>(),
            proxy<Analytics> { name, args -> if (name == "sendEvent") events += "${args!![0]}/${args[1]}"; null },
            remoteConfig(ordersEnabled = true),
            proxy<DialogProvider>(),
            proxy<SafeLoginManager>(),
            type,
            immutableObservable("Front page"),
        ) { subscribeClicks++ }
        val binding = FrontTopCenterWidgetBindingImpl(null, LayoutInflater.from(activity).inflate(R.layout.front_top_center_widget, null))
        val root = binding.root as android.view.ViewGroup
        val text = root.getChildAt(0) as TextView
        val button = root.getChildAt(1) as SnapButton

        binding.setData(data)
        binding.executePendingBindings()
        assertEquals("Front page", text.text.toString())
        assertEquals(View.VISIBLE, text.visibility)
        assertEquals(View.GONE, button.visibility)
        assertEquals(View.GONE, binding.toolbarNytLogo.visibility)

        type.value = FrontTopCenterWidgetData.Type.SUBSCRIBE_BUTTON
        ShadowLooper.idleMainLooper()
        binding.executePendingBindings()
        assertEquals(View.GONE, text.visibility)
        assertEquals(View.VISIBLE, button.visibility)

        button.performClick()
        assertEquals(1, subscribeClicks)
        assertEquals(listOf("subscribe_button/click"), events)

        type.value = FrontTopCenterWidgetData.Type.HS_NYT_LOGO
        ShadowLooper.idleMainLooper()
        binding.executePendingBindings()
        assertEquals(View.VISIBLE, binding.toolbarNytLogo.visibility)
        assertEquals(View.GONE, button.visibility)
    }

    @Test
    fun `the subscribe button is offered while ordering is on and the user is no premium subscriber`() {
        val premium = object : fi.hs.android.common.api.auth.Safe by TestSafe(TestProfile(emptySet(), null)) {
            override val isPremiumSubscriberObservable: Observable<Boolean> = immutableObservable(true)
        }

        assertEquals(true, FrontTopCenterWidgetData.shouldBeShown(remoteConfig(true), TestSafe()).value)
        assertEquals(false, FrontTopCenterWidgetData.shouldBeShown(remoteConfig(false), TestSafe()).value)
        assertEquals(false, FrontTopCenterWidgetData.shouldBeShown(remoteConfig(true), premium).value)
    }
}
