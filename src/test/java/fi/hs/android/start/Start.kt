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
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * The start: runs the app in Robolectric, its Android host here. Starts the news backend stand-in,
 * boots the manifest's application, launches the launcher activity, prints the screen and writes it to
 * `screen.png`, then takes typed commands on standard input, as a user's hands: `tree`,
 * `click <id-name|text>`, `type <id-name> <text>`, `back`, `shot <file>`, `quit`.
 *
 * Robolectric has no way in but a test runner, so [main] runs the one method [run] through JUnitCore.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
        // Part 10: the player SDK's hosts setting points at the video backend stand-in that main starts, and
        // this host's media codecs get the decoder its stream needs (Robolectric has none)
        fi.hs.android.video.VideoStandIn.use("http://127.0.0.1:${fi.hs.android.video.VideoStandIn.PORT}/")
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
                    "shot" -> shot(rest.ifEmpty { "screen.png" })
                    "quit" -> break
                    else -> println("commands: tree, click <id-name|text>, type <id-name> <text>, back, shot <file>, quit")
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
            // Part 10: the looper's clock moves with the wall clock, as a device's does (the video player's
            // playback thread waits on it)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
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
        @JvmStatic
        fun main(args: Array<String>) {
            // Part 10: the video backend stand-in, on its default port, where run() points the player SDK
            val videoBackend = backend.VideoBackend().start(fi.hs.android.video.VideoStandIn.PORT)
            // The news backend stand-in, on the port the app's default (prod) backend strings name
            val backend = backend.NewsBackend().start(8765)
            val result = JUnitCore.runClasses(Start::class.java)
            result.failures.forEach { println(it.trace) }
            backend.stop()
            videoBackend.stop()
            System.exit(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
