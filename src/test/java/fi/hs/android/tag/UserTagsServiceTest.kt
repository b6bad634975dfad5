package fi.hs.android.tag

import backend.NewsBackend
import fi.hs.android.common.UserStateTestApp
import fi.hs.android.common.api.UserTagsService
import fi.hs.android.common.api.UserStateService.Result
import fi.hs.android.common.databinding.R
import fi.hs.android.database.Database
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Following topics through the followed-tags service against the news backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class UserTagsServiceTest {

    private val app = UserStateTestApp(NewsBackend().start(0))
    private val service get() = KoinJavaComponent.get<UserTagsService>(UserTagsService::class.java)
    private val db get() = KoinJavaComponent.get<Database>(Database::class.java)

    @Before
    fun start() = app.start(module {
        single {
            app.database(mapOf(
                "userTagIdsUrl" to { _ -> app.endpoint { boa.userTagIds } },
                "userTagsUrl" to { _ -> app.endpoint { boa.userTags } },
            ))
        }
        single { createUserTagsService(this) }
    })

    @After
    fun stop() {
        stopKoin()
        app.backend.stop()
    }

    @Test
    fun `following a topic while logged in adds it to the user's followed topics`() {
        app.logIn()
        val tag = "t-sport"
        assertEquals(Result.SUCCESS, app.set(service, tag, true))
        assertEquals(setOf(tag), service.state)
        assertEquals(listOf(tag), app.reloaded(db.getUserTagIds()))
        assertEquals(listOf(tag), app.reloaded(db.getUserTags())?.usertags?.map { it.id })

        assertEquals(Result.SUCCESS, app.set(service, tag, false))
        assertEquals(emptyList<String>(), app.reloaded(db.getUserTagIds()))
    }

    @Test
    fun `following a topic while logged out asks to log in`() {
        assertEquals(Result.NOT_LOGGED_IN, app.set(service, "t-sport", true))
        assertTrue(service.state.isEmpty())
        assertEquals(app.context.getString(R.string.generic_contentRequiresAuthenticationError_description), ShadowToast.getTextOfLatestToast())
    }
}
