package fi.pridarel.googlecast.mediaroute

import android.content.Context
import android.os.Looper
import android.view.ContextThemeWrapper
import android.widget.ToggleButton
import androidx.test.core.app.ApplicationProvider
import backend.VideoBackend
import fi.hs.android.video.koin.opalApiRepository
import fi.pridarel.core.authentication.ReAuthenticationProvider
import fi.pridarel.core.mcc.TestVideoEnv
import fi.pridarel.googlecast.R
import fi.pridarel.googlecast.casting.BindMessagesConsumer
import fi.pridarel.googlecast.casting.GoogleCastManager
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The cast controls dialog over the cast manager's state, as the receiver's messages set it. */
@RunWith(RobolectricTestRunner::class)
class PridarelMediaRouteControllerDialogTest {

    private val backend = VideoBackend().start(0)
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @After
    fun tearDown() = backend.stop()

    @Test
    fun `a dialog closed and shown again follows the play state`() {
        val env = TestVideoEnv(context, backend)
        val manager = GoogleCastManager(context, env.env, opalApiRepository(env.env), env.mccRepository, ReAuthenticationProvider(), null, null)
        manager.initialize()
        manager.layer.messages.subscribe(BindMessagesConsumer(manager.layer))
        val dialog = PridarelMediaRouteControllerDialog(ContextThemeWrapper(context, androidx.appcompat.R.style.Theme_AppCompat_Light), manager, false)
        dialog.show()
        dialog.dismiss()
        dialog.show()

        manager.layer.messages.onNext("Living room" to """{"type":"player-event","data":{"mediaId":1001,"state":"PLAYING","currentTime":12,"duration":180}}""")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(dialog.findViewById<ToggleButton>(R.id.playPauseView)!!.isChecked)
    }
}
