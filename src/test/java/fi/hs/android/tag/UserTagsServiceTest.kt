package fi.hs.android.tag

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import fi.fenravo.snap.app.SnapApplication
import fi.hs.android.common.api.UserTagsService
import fi.hs.android.common.api.UserStateService.Result
import fi.hs.android.common.databinding.R
import fi.hs.android.database.Database
import fi.hs.android.start.AppRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Following topics through the app's followed-tags service, in the app as it starts, against the news backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SnapApplication::class)
class UserTagsServiceTest {

    @get:Rule
    val app = AppRule()

    private val service get() = KoinJavaComponent.get<UserTagsService>(UserTagsService::class.java)
    private val db get() = KoinJavaComponent.get<Database>(Database::class.java)

    @Test
    fun `following a topic while logged in adds it to the user's followed topics`() {
        app.logIn()
        val tag = "2000001959218"
        assertEquals(Result.SUCCESS, app.set(service, tag, true))
        app.waitFor { service.state == setOf(tag) }
        app.reloadUntil(db.getUserTagIds()) { it == listOf(tag) }
        app.reloadUntil(db.getUserTags()) { tags -> tags.usertags.map { it.id } == listOf(tag) }

        assertEquals(Result.SUCCESS, app.set(service, tag, false))
        app.reloadUntil(db.getUserTagIds()) { it == emptyList<String>() }
    }

    @Test
    fun `following a topic while logged out asks to log in`() {
        assertEquals(Result.NOT_LOGGED_IN, app.set(service, "2000001959218", true))
        assertTrue(service.state.isEmpty())
        assertEquals(ApplicationProvider.getApplicationContext<Context>().getString(R.string.generic_contentRequiresAuthenticationError_description), ShadowToast.getTextOfLatestToast())
    }
}
