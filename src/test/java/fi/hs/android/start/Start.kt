package fi.hs.android.start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import fi.selbenix.booklibraryui.TestKeyStore
import fi.selbenix.booklibraryui.books.ShadowReadingContext
import fi.selbenix.common.appconfig.UrlProvider
import backend.LibraryBackend
import java.io.File
import java.io.FileOutputStream

/**
 * The start: runs the app in Robolectric, its Android host here. Starts the news backend stand-in,
 * boots the manifest's application, launches the launcher activity, prints the screen and writes it to
 * `screen.png`, then takes typed commands on standard input, as a user's hands: `tree`,
 * `click <id-name|text>`, `type <id-name> <text>`, `scroll <id-name>`, `back`, `shot <file>`, `quit`.
 *
 * Robolectric has no way in but a test runner, so [main] runs the one method [run] through JUnitCore.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// Part 16: the e-book reader's renderer is the ShadowReadingContext stand-in (the books package instrumented for it)
@Config(instrumentedPackages = ["fi.selbenix.booklibraryui.books"], shadows = [ShadowReadingContext::class])
class Start {

    private val stack = mutableListOf<ActivityController<out Activity>>()

    private val top: Activity? get() = stack.lastOrNull()?.get()

    @Test
    fun run() {
        // Activities get a display of their own, which the front page's feed measures against
        System.setProperty("robolectric.createActivityContexts", "true")
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("no launcher activity in the manifest")
        println("Application: ${app::class.java.name}")
        // Part 16: the app data host of the library and editions SDKs is the library stand-in that main starts;
        // the device's key store (the library's encrypted licence store) is the tests' in-memory one
        UrlProvider.appdataBaseUrl = "http://127.0.0.1:$LIBRARY_PORT"
        TestKeyStore.install()
        launch(launcher)
        screen()
        shot("screen.png")
        val input = System.`in`.bufferedReader()
        while (true) {
            print("> ")
            System.out.flush()
            val line = input.readLine()?.trim() ?: break
            val (command, rest) = line.split(" ", limit = 2).let { it[0] to it.getOrElse(1) { "" } }
            try {
                when (command) {
                    "" -> continue
                    "tree" -> screen()
                    "click" -> find(rest)?.let { view ->
                        // A text inside a row clicks the row, as a finger would
                        (generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable } ?: view).performClick()
                        settle()
                        screen()
                    } ?: println("no view: $rest")
                    "type" -> rest.split(" ", limit = 2).let { (id, text) ->
                        (find(id) as? EditText)?.let { it.setText(text); settle() } ?: println("no text field: $id")
                    }
                    "back" -> { top?.onBackPressed(); settle(); screen() }
                    // Part 16: a swipe up over a list (the side menu's rows past the screen's end)
                    "scroll" -> find(rest)?.let { it.scrollBy(0, it.height * 2 / 3); settle(); screen() } ?: println("no view: $rest")
                    "shot" -> shot(rest.ifEmpty { "screen.png" })
                    "quit" -> break
                    else -> println("commands: tree, click <id-name|text>, type <id-name> <text>, scroll <id-name>, back, shot <file>, quit")
                }
            } catch (e: Exception) {
                println("error: $e")
            }
        }
        stack.asReversed().forEach { it.pause().stop().destroy() }
    }

    private fun launch(intent: Intent) {
        val name = intent.component?.className ?: return
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(name) as Class<out Activity>
        stack.lastOrNull()?.pause()?.stop()
        stack += Robolectric.buildActivity(type, intent).setup()
        settle()
    }

    /**
     * Idles the main looper for a while (background work, such as the launcher's migrations and the
     * loads from the backend, reports back on it), then follows activities that were started or
     * finished meanwhile.
     */
    private fun settle() {
        repeat(15) {
            shadowOf(Looper.getMainLooper()).idle()
            // Part 16: a frame is drawn, as a screen would, so that scrolling views (the side menu drawer) move on
            root()?.takeIf { it.width > 0 && it.height > 0 }?.let { it.draw(Canvas(Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888))) }
            Thread.sleep(100)
        }
        val app = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
        while (true) {
            val next = app.nextStartedActivity ?: top?.let { shadowOf(it).nextStartedActivity } ?: break
            launch(next)
        }
        while (stack.size > 0 && top?.isFinishing == true) {
            stack.removeAt(stack.size - 1).pause().stop().destroy()
            stack.lastOrNull()?.restart()?.resume()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun root(): View? = top?.window?.decorView

    private fun screen() {
        val activity = top ?: return println("(no activity)")
        println("== ${activity::class.java.name}")
        root()?.let { print(it, 0) }
    }

    private fun print(view: View, depth: Int) {
        if (view.visibility != View.VISIBLE) return
        val id = idName(view)?.let { " #$it" } ?: ""
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        println("  ".repeat(depth) + view::class.java.simpleName + id + text)
        if (view is ViewGroup) (0 until view.childCount).forEach { print(view.getChildAt(it), depth + 1) }
    }

    private fun idName(view: View): String? =
        if (view.id == View.NO_ID) null
        else runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull()

    /** A visible view by its id's name, else by its text. */
    private fun find(key: String): View? {
        val views = mutableListOf<View>()
        fun collect(view: View) {
            if (view.visibility != View.VISIBLE) return
            views += view
            if (view is ViewGroup) (0 until view.childCount).forEach { collect(view.getChildAt(it)) }
        }
        root()?.let(::collect)
        return views.firstOrNull { idName(it) == key }
            ?: views.firstOrNull { (it as? TextView)?.text?.toString() == key }
    }

    private fun shot(file: String) {
        val view = root() ?: return
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        FileOutputStream(File(file)).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("wrote $file (${bitmap.width}x${bitmap.height})")
    }

    companion object {
        /** Part 16: the port of the book library's servers (LibraryBackend). */
        const val LIBRARY_PORT = 8767

        @JvmStatic
        fun main(args: Array<String>) {
            // The news backend stand-in, on the port the app's default (prod) backend strings name
            val backend = backend.NewsBackend().start(8765)
            // Part 16: the book library's servers; their appconfig also carries the editions SDK's keys (one app data host)
            val library = LibraryBackend { backend.editions.config() }.start(LIBRARY_PORT)
            val result = JUnitCore.runClasses(Start::class.java)
            result.failures.forEach { println(it.trace) }
            library.stop()
            backend.stop()
            System.exit(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
