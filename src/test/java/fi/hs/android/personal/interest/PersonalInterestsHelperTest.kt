package fi.hs.android.personal.interest

import android.view.View
import android.view.ViewGroup
import fi.fenravo.snap.app.SnapApplication
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.db.DbResult
import fi.hs.android.common.api.model.Feed
import fi.hs.android.common.api.model.Teaser
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.database.Database
import fi.hs.android.personal.R
import fi.hs.android.start.AppRule
import info.ljungqvist.yaol.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** In the app as it starts: the interests a user chooses become the user's followed topics once logged in, and choose For you. */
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

    /** For you, the remote configuration's personal feed page, as the content store loads it. */
    private fun forYou(): Observable<DbResult<Feed>> {
        val config = KoinJavaComponent.get<Observable<RemoteConfig>>(Observable::class.java).value
        return db.getFeed(config.pages.feedPages(RemoteConfig.Page.FeedType.PERSONAL).first().url!!, 0, 20)
    }

    private val Feed.articleIds get() = items.map { (it as Teaser).id }

    /** The interests screen of a logged-in reader, its Koin helper started as the app starts it. */
    private fun interestsScreen(): PersonalInterestsActivity {
        KoinJavaComponent.get<PersonalInterestsHelper>(PersonalInterestsHelper::class.java)
        app.logIn()
        return Robolectric.buildActivity(PersonalInterestsActivity::class.java).setup().get()
    }

    /** Taps the picture of the interest named [title], as a finger picks or unpicks it. */
    private fun PersonalInterestsActivity.tap(title: String) {
        fun items(view: View): List<PersonalInterestsItemView> = (view as? PersonalInterestsItemView)?.let(::listOf)
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { items(group.getChildAt(it)) } }.orEmpty()
        items(window.decorView).first { it.text == title }.findViewById<View>(R.id.interestItemImage).performClick()
    }

    @Test
    fun `interests chosen before logging in are followed and sent once the user logs in`() {
        KoinJavaComponent.get<PersonalInterestsHelper>(PersonalInterestsHelper::class.java)
        settings.personalInterestsTags = setOf(SPORT, SCIENCE)
        settings.isPersonalInterestsDone = true
        assertEquals(setOf(SPORT, SCIENCE), settings.personalInterestsTags)

        app.logIn()
        app.waitFor { settings.personalInterestsTags.isEmpty() }
        assertTrue(settings.isPersonalInterestsDone)
        app.waitFor { followed() == setOf(SPORT, SCIENCE) }
    }

    @Test
    fun `the interests a logged-in reader picks, and only they, become followed topics and choose For you's articles`() {
        // None followed: For you is empty
        val screen = interestsScreen()
        app.reloadUntil(forYou()) { it.articleIds.isEmpty() }

        // Two picked, then unpicked, and two others picked
        listOf("Urheilu", "Helsinki", "Urheilu", "Helsinki", "Tiede", "Talous").forEach { screen.tap(it) }
        screen.findViewById<View>(R.id.readyButton).performClick()

        app.waitFor { followed() == setOf(SCIENCE, ECONOMY) }
        // Newest first: the lake ice (science), the interest rates (economy); not the derby (sport) nor the city's
        app.reloadUntil(forYou()) { it.articleIds == listOf("1004", "1003") }
    }

    @Test
    fun `skipping follows nothing, even an interest picked before`() {
        val screen = interestsScreen()
        screen.tap("Tiede")
        screen.findViewById<View>(R.id.skipButton).performClick()

        assertTrue(settings.isPersonalInterestsDone)
        assertEquals(emptySet<String>(), followed())
        app.reloadUntil(forYou()) { it.articleIds.isEmpty() }
    }

    private companion object {
        /** The interests' topic ids (PersonalInterestsSelectionSegment), which the news backend stand-in's articles carry. */
        const val SCIENCE = "2000001955235"
        const val SPORT = "2000001959218"
        const val ECONOMY = "2000001960382"
    }
}
