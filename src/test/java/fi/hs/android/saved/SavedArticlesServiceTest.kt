package fi.hs.android.saved

import androidx.databinding.DataBindingUtil
import androidx.databinding.MergedDataBinderMapper
import backend.NewsBackend
import fi.hs.android.common.UserStateTestApp
import fi.hs.android.common.api.SavedArticlesService
import fi.hs.android.common.api.UserStateService.Result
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

/** Saving and unsaving articles through the saved-articles service against the news backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SavedArticlesServiceTest {

    private val app = UserStateTestApp(NewsBackend().start(0))
    private val service get() = KoinJavaComponent.get<SavedArticlesService>(SavedArticlesService::class.java)
    private val db get() = KoinJavaComponent.get<Database>(Database::class.java)

    @Before
    fun start() {
        // The app's merged data binding mapper (app part) collects this package's; until it is in the build, add it here
        val mapper = DataBindingUtil::class.java.getDeclaredField("sMapper").apply { isAccessible = true }
        (mapper.get(null) as MergedDataBinderMapper).addMapper(DataBinderMapperImpl())
        startApp()
    }

    private fun startApp() = app.start(module {
        single { app.database(mapOf("userArticleIdsUrl" to { _ -> app.endpoint { boa.savedArticleIds } })) }
        single { createSavedArticlesService(this) }
    })

    @After
    fun stop() {
        stopKoin()
        app.backend.stop()
    }

    @Test
    fun `saving and unsaving an article changes the user's saved list`() {
        app.logIn()
        assertEquals(Result.SUCCESS, app.set(service, "1002", true))
        assertEquals(Result.SUCCESS, app.set(service, "1004", true))
        assertEquals(setOf("1002", "1004"), service.state)
        assertEquals(listOf("1002", "1004"), app.reloaded(db.getUserArticleIds()))

        assertEquals(Result.SUCCESS, app.set(service, "1002", false))
        assertEquals(setOf("1004"), service.state)
        assertEquals(listOf("1004"), app.reloaded(db.getUserArticleIds()))
    }

    @Test
    fun `a user not logged in gets NOT_LOGGED_IN and nothing is saved`() {
        assertEquals(Result.NOT_LOGGED_IN, app.set(service, "1002", true))
        assertTrue(service.state.isEmpty())
    }
}
