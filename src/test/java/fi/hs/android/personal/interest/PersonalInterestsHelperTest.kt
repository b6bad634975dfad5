package fi.hs.android.personal.interest

import backend.NewsBackend
import fi.hs.android.common.UserStateTestApp
import fi.hs.android.common.api.UserTagsService
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.common.settings
import fi.hs.android.database.Database
import fi.hs.android.tag.createUserTagsService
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

/** The interests a user chooses become the user's followed topics once logged in. */
@RunWith(RobolectricTestRunner::class)
class PersonalInterestsHelperTest {

    private val app = UserStateTestApp(NewsBackend().start(0))
    private val settings: Settings = settings(app.context)
    private val db get() = KoinJavaComponent.get<Database>(Database::class.java)

    @Before
    fun start() = app.start(module {
        single { app.database(mapOf("userTagIdsUrl" to { _ -> app.endpoint { boa.userTagIds } })) }
        single<UserTagsService> { createUserTagsService(this) }
        single { settings }
        single { PersonalInterestsHelper(get(), get(), get(), get(), get()) }
    })

    @After
    fun stop() {
        stopKoin()
        app.backend.stop()
    }

    @Test
    fun `interests chosen before logging in are followed and sent once the user logs in`() {
        KoinJavaComponent.get<PersonalInterestsHelper>(PersonalInterestsHelper::class.java)
        settings.personalInterestsTags = setOf("t-sport", "t-science")
        settings.isPersonalInterestsDone = true
        assertEquals(setOf("t-sport", "t-science"), settings.personalInterestsTags)

        app.logIn()
        app.waitFor { settings.personalInterestsTags.isEmpty() }
        assertTrue(settings.isPersonalInterestsDone)
        app.waitFor { app.reloaded(db.getUserTagIds()).orEmpty().toSet() == setOf("t-sport", "t-science") }
    }
}
