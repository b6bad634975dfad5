package fi.hs.android.start

import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * Jobs 13-18 from the start, as a new user reaches them: logging in from the first-run login step (and
 * saving an article), the settings screen with its consent editor and notification settings, and the pages
 * the configuration adds to the side menu.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartAccountSettingsPagesTest {

    /** The application started Koin; the next tests start their own. */
    @After
    fun tearDown() = endApplication()

    /** Runs the start on the typed [commands], after the consent; answers what it printed, one screen a command. */
    private fun start(vararg commands: String): List<String> =
        runStart(FIRST_RUN_CONSENT + (commands.toList() + "quit").joinToString("\n")).split("\n> ")

    @Test
    fun `the first-run login step logs in after a wrong password, the user saves an article and the side menu shows the user`() {
        val screens = start(
            "click Not now", "click Not now", "click Log in",
            "submit username=lukija@example.com password=wrong",
            "submit username=lukija@example.com password=salasana",
            "click tooltipTitle", "click Market square gets a new fountain", "back", "click toolbarItemSaveForLaterItem", "back",
            "click layout@5",
        )
        assertTrue(screens[6].contains("Väärä sähköpostiosoite tai salasana.") && screens[6].contains("== fi.hs.android.safe.web.SafeActivity"))
        assertTrue(screens[7].contains("== fi.hs.android.front.FrontActivityPortrait"))
        // The saved article's toast, a view of its own, by its text
        assertTrue(screens[11].contains("-- toast \"Article saved\""))
        assertTrue(screens[13].contains("#email \"lukija@example.com\""))
    }

    @Test
    fun `settings remove the downloaded papers after asking, change the consent and list the notification topics`() {
        val screens = start(
            "click Not now", "click Not now", "click Not now", "click tooltipTitle", "click layout@5", "click settingsIcon",
            "click Ilmoitukset", "back",
            "scroll settingsList", "click Poista ladatut lehdet", "click Kyllä",
            "scroll settingsList", "click Evästeasetukset", "click Hylkää kaikki",
            "back", "click Tram line opens to the harbour", "wait 3", "back",
        )
        assertTrue(screens[9].contains("== fi.hs.android.notificationsettings.NotificationSettingsActivityPortrait"))
        assertTrue(screens[9].contains("#title \"Kaupunki\"") && screens[9].contains("#description \"Paikalliset uutiset\""))
        assertTrue(screens[12].contains("-- dialog") && screens[12].contains("#alertTitle \"Poista ladatut lehdet\""))
        assertFalse(screens[13].contains("-- dialog"))
        // The consent editor shows the answer given at the first run; the new one closes it
        assertTrue(screens[15].contains("== fi.hs.android.consent.EditConsentActivityPortrait") && screens[15].contains("\"Nykyinen valintasi: Hyväksy kaikki\""))
        assertTrue(screens[16].substringAfterLast("== ").startsWith("fi.hs.android.settings.SettingsActivityPortrait"))
        // Without ad consent, the article with a survey no longer invites to it
        assertTrue(screens[20].contains("== fi.hs.android.article.ArticleActivityPortrait") && !screens[20].contains("#invitation_text"))
    }

    @Test
    fun `the configured web pages open in the app and a configured link opens outside it`() {
        val screens = start(
            "click Not now", "click Not now", "click Not now", "click tooltipTitle", "click layout@5",
            "scroll menuList", "click Terms of use", "page", "back",
            "click layout@5", "scroll menuList", "click Feedback",
        )
        assertTrue(screens[9].contains("== fi.hs.android.common.webview.GenericWebViewActivity"))
        assertTrue(screens[9].contains("#toolbarTitle \"Terms of use\""))
        assertTrue(screens[10].contains("Palvelun käyttö on sallittua henkilökohtaiseen tarkoitukseen."))
        assertTrue(screens[14].contains("opens outside the app: android.intent.action.VIEW http://127.0.0.1:8765/page/feedback"))
    }
}
