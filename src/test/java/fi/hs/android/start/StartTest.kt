package fi.hs.android.start

import backend.LibraryBackend
import com.google.firebase.FirebaseApp
import fi.fenravo.kit.sanomakit_base.FenravoKit
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/** The start as the README runs it: the app boots from the manifest and the first-run steps lead to the front screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {

    /** The application started Koin, its Firebase apps and the analytics kit; the next tests start their own. */
    @After
    fun tearDown() = endApplication()

    @Test
    fun `the app boots, the first-run steps lead to the front screen with the landing feed, and the search screen lists the topics typed`() {
        // What each command printed, after its prompt
        val screens = runStart(STEPS).split("> ")
        // The first-run notifications step lists the notification topics by their titles
        assertTrue("#title \"Kaupunki\"" in screens[2])
        // A denied permission keeps its step; allowed at the second ask, the next step comes
        assertTrue("\"Allow notifications\"" in screens[4] && "\"Allow location\"" in screens[6])
        assertTrue("\"Allow location\"" in screens[8] && "SnapButton \"Log in\"" in screens[10])
        val front = screens[11].substringAfterLast("== ")
        assertTrue(front.startsWith("fi.hs.android.front.FrontActivityPortrait"))
        assertTrue("Market square gets a new fountain" in front)
        // Typing in the search screen lists the topics holding what is typed
        val search = screens.last { "searchView" in it }
        assertTrue("\"Urheilu\"" in search && "\"Talous\"" in search && "\"Tiede\"" !in search)
    }

    @Test
    fun `a new user answers the consent message at the first run, and with ad consent an article's survey invites`() {
        val screens = runStart("wait 3\nclick Hyväksy kaikki\nclick Not now\nclick Not now\nclick Not now\nclick Tram line opens to the harbour\nwait 3\nback\nquit\n").split("\n> ")
        assertTrue(screens[1].contains("Button \"Hyväksy kaikki\"") && screens[1].contains("Button \"Hylkää kaikki\""))
        assertTrue(screens[2].contains("TextView \"Notifications\"") && !screens[2].contains("Hyväksy kaikki"))
        assertTrue(screens[8].contains("#invitation_text \"Would you answer a short survey about this article?\""))
    }

    private companion object {
        /**
         * Accepts the consent message, denies notifications and location and allows each at the second ask,
         * declines the login step, then types in the search screen of the side menu.
         */
        const val STEPS = FIRST_RUN_CONSENT + "click Allow notifications\ndeny\nclick Allow notifications\nallow\n" +
            "click Allow location\ndeny\nclick Allow location\nallow\nclick Not now\nclick layout@5\nclick Search\ntype searchView u\ntree\nquit\n"
    }
}

/** The first-run consent message of a new user: it shows once the intro has played; its accept button. */
internal const val FIRST_RUN_CONSENT = "wait 3\nclick Hyväksy kaikki\n"

/**
 * The booted application's process ends: its Koin, Firebase apps, kit receiver and exception tracker go, so
 * that the next test that boots the app (or starts its own Koin) finds none of them.
 */
internal fun endApplication() {
    stopKoin()
    com.fenravo.android.fenravoExceptionTracker = null
    FirebaseApp.clearInstancesForTest()
    FenravoKit.networkConnectionChangeReceiver = null
    FenravoKit.activityLifecycleCallbacks = null
    StartHost.endProcess()
}

/** Runs the start, with the news and library backend stand-ins as [Start.main] starts them, on the typed [commands]; answers what it printed. */
internal fun runStart(commands: String): String {
    val backend = backend.NewsBackend().start(8765)
    val library = LibraryBackend { backend.editions.config() }.start(Start.LIBRARY_PORT)
    val out = ByteArrayOutputStream()
    val (stdin, stdout) = System.`in` to System.out
    System.setIn(commands.byteInputStream())
    System.setOut(PrintStream(out, true))
    try {
        Start().run()
    } finally {
        System.setIn(stdin)
        System.setOut(stdout)
        library.stop()
        backend.stop()
    }
    return out.toString()
}
