package fi.hs.android.personal.interest

import fi.fenravo.snap.app.SnapApplication
import fi.hs.android.common.api.db.DbResult
import fi.hs.android.common.api.settings.Settings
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

/** In the app as it starts: the interests a user chooses become the user's followed topics once logged in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = SnapApplication::class)
class PersonalInterestsHelperTest {

    @get:Rule
    val app = AppRule()

    private val settings get() = KoinJavaComponent.get<Settings>(Settings::class.java)
    private val db get() = KoinJavaComponent.get<Database>(Database::class.java)

    /** The user's followed topic ids as the backend holds them, read again through the content store. */
    private fun followed(): Set<String>? {
        val ids = db.getUserTagIds()
        ids.value.reload(true)
        app.waitFor { ids.value is DbResult.Success }
        return (ids.value as? DbResult.Success)?.value?.toSet()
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
        app.waitFor { followed() == setOf("t-sport", "t-science") }
    }
}
