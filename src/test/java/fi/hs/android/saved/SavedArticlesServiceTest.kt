package fi.hs.android.saved

import fi.fenravo.snap.app.SnapApplication
import fi.hs.android.common.api.SavedArticlesService
import fi.hs.android.common.api.UserStateService.Result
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

/** Saving and unsaving articles through the app's saved-articles service, in the app as it starts, against the news backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SnapApplication::class)
class SavedArticlesServiceTest {

    @get:Rule
    val app = AppRule()

    private val service get() = KoinJavaComponent.get<SavedArticlesService>(SavedArticlesService::class.java)
    private val db get() = KoinJavaComponent.get<Database>(Database::class.java)

    @Test
    fun `saving and unsaving an article changes the user's saved list`() {
        app.logIn()
        assertEquals(Result.SUCCESS, app.set(service, "1002", true))
        assertEquals(Result.SUCCESS, app.set(service, "1004", true))
        app.waitFor { service.state == setOf("1002", "1004") }
        app.reloadUntil(db.getUserArticleIds()) { it == listOf("1002", "1004") }

        assertEquals(Result.SUCCESS, app.set(service, "1002", false))
        app.waitFor { service.state == setOf("1004") }
        app.reloadUntil(db.getUserArticleIds()) { it == listOf("1004") }
    }

    @Test
    fun `a user not logged in gets NOT_LOGGED_IN and nothing is saved`() {
        assertEquals(Result.NOT_LOGGED_IN, app.set(service, "1002", true))
        assertTrue(service.state.isEmpty())
    }
}
