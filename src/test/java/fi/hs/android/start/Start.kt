package fi.hs.android.start

import android.app.Activity
import android.app.Service
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import fi.selbenix.booklibraryui.TestKeyStore
import fi.selbenix.booklibraryui.books.ShadowReadingContext
import backend.LibraryBackend
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The start: runs the app in Robolectric, its Android host here. Starts the news backend stand-in,
 * boots the manifest's application, launches the launcher activity, prints the screen and writes it to
 * `screen.png`, then takes typed commands on standard input, as a user's hands: `tree`,
 * `click <id-name|text>`, `type <id-name> <text>`, `enter <id-name>`, `scroll <id-name|text>`, `back`, `allow`/`deny` (the last permission asked),
 * `shot <file>`, `quit`; in a web view `page`, `submit name=value …`, `follow <link text>`; beside the screen
 * `push key=value …`, `notification <text>`, `widget`, `wait [seconds]`.
 *
 * Robolectric has no way in but a test runner, so [main] runs the one method [run] through JUnitCore.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The e-book reader's renderer is the ShadowReadingContext stand-in (the books package instrumented for it);
// the device's media session service (MediaSessionService), which the audiobook player reaches its service through
@Config(
    instrumentedPackages = ["fi.selbenix.booklibraryui.books"],
    shadows = [ShadowReadingContext::class, MediaSessionService::class, RealMediaController::class],
)
// The application is made when first used, after the start set the device up (StartHost.beforeProcess)
@LazyApplication(LazyApplication.LazyLoad.ON)
class Start {

    private val stack = mutableListOf<ActivityController<out Activity>>()

    private val top: Activity? get() = stack.lastOrNull()?.get()

    @Test
    fun run() {
        host.beforeProcess()
        // Activities get a display of their own, which the front page's feed measures against
        System.setProperty("robolectric.createActivityContexts", "true")
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("no launcher activity in the manifest")
        println("Application: ${app::class.java.name}")
        // The player SDK's hosts setting points at the video backend stand-in that main starts, and
        // this host's media codecs get the decoder its stream needs (Robolectric has none)
        fi.hs.android.video.VideoStandIn.use("http://127.0.0.1:${fi.hs.android.video.VideoStandIn.PORT}/")
        // The device's key store (the library's encrypted licence store) is the tests' in-memory one
        TestKeyStore.install()
        // The audiobook player binds its player service, as the system lets it
        bindableService(services, fi.selbenix.booklibraryui.audiobooks.AudiobookPlayerService::class.java, androidx.media.MediaBrowserServiceCompat.SERVICE_INTERFACE)
        host.startProcess()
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
                        // A row of a list (a dialog's choices) is clicked through its list
                        (view.parent as? AdapterView<*>)?.let { it.performItemClick(view, it.getPositionForView(view), 0) }
                            // A view that listens for touches itself (the video's control toggler) gets a tap, down and up
                            ?: if (takesTouches(view)) tap(view)
                            else (generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable }
                                // A caption clicks the picture it names (an interest's picture above its name)
                                ?: (view.parent as? ViewGroup)?.let(::picture) ?: view).performClick()
                        settle()
                        screen()
                    } ?: println("no view: $rest")
                    "type" -> rest.split(" ", limit = 2).let { (id, text) ->
                        (find(id) as? EditText)?.let { it.setText(text); settle() } ?: println("no text field: $id")
                    }
                    // The keyboard's action key (search, done) on a text field
                    "enter" -> (find(rest) as? EditText)?.let { it.onEditorAction(it.imeOptions and EditorInfo.IME_MASK_ACTION); settle(); screen() }
                        ?: println("no text field: $rest")
                    // A finger's swipe up on a list (the side menu, a feed), by a screen's height
                    "scroll" -> find(rest)?.let { view ->
                        generateSequence(view) { it.parent as? View }.firstOrNull { it.canScrollVertically(1) }?.let { it.scrollBy(0, it.height) }
                        settle()
                        screen()
                    } ?: println("no view: $rest")
                    // `swipe <id-name|text>`, a finger's quick drag to the left on the pager around the view
                    // (the e-book reader's pages): the next page
                    "swipe" -> find(rest)?.let { view ->
                        generateSequence(view) { it.parent as? View }.firstOrNull { it.canScrollHorizontally(1) }?.let { pager ->
                            drag(pager, 0.9f, 0.5f, 0.1f, 0.5f)
                        }
                        settle()
                        screen()
                    } ?: println("no view: $rest")
                    // `pull <id-name|text>`, the list around the view taken back to its top, then a finger's drag
                    // down on the pull-to-refresh layout around it
                    "pull" -> find(rest)?.let { view ->
                        generateSequence(view) { it.parent as? View }.firstOrNull { it.canScrollVertically(-1) }?.let { list ->
                            repeat(100) { if (list.canScrollVertically(-1)) list.scrollBy(0, -list.height) }
                        }
                        generateSequence(view) { it.parent as? View }.firstOrNull { it is androidx.swiperefreshlayout.widget.SwipeRefreshLayout }?.let(::pull)
                        settle()
                        screen()
                    } ?: println("no view: $rest")
                    "back" -> { shown()?.onBackPressed() ?: top?.onBackPressed(); settle(); screen() }
                    // The system's permission dialog, answering the last permission request
                    // Once, through the activity's result dispatch as the system answers, which ends its pending request
                    "allow", "deny" -> top?.let { shadowOf(it).lastRequestedPermission }?.takeUnless { it === answered }?.let { request ->
                        if (command == "allow") shadowOf(top!!.application).grantPermissions(*request.requestedPermissions)
                        // As the system does, a first denial lets the app show why it asks; a second one is final
                        else request.requestedPermissions.forEach { shadowOf(top!!.packageManager).setShouldShowRequestPermissionRationale(it, deniedOnce.add(it)) }
                        val result = if (command == "allow") PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
                        shadowOf(top!!).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, Activity.RESULT_OK,
                            Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, IntArray(request.requestedPermissions.size) { result }))
                        answered = request
                        settle()
                        screen()
                    } ?: println("no permission asked")
                    "shot" -> shot(rest.ifEmpty { "screen.png" })
                    "page", "submit", "follow" -> web(command, rest)
                    // A push as the push service hands it over, a shown notification tapped
                    "push" -> { host.push(rest); settle(); screen() }
                    "notification" -> host.tap(rest)?.let { settle(); screen() } ?: println("no notification: $rest")
                    // The user waits (an intro animation), a settle (1.5 s) a step
                    "wait" -> { repeat(((rest.toDoubleOrNull() ?: 1.5) / 1.5).toInt().coerceAtLeast(1)) { settle() }; screen() }
                    // The home screen's widget, placed or updated, and what it shows
                    "widget" -> host.widget(::settle) { print(it, 1) }
                    "quit" -> break
                    else -> println("commands: tree, click <id-name|text>, type <id-name> <text>, enter <id-name>, scroll <id-name|text>, pull <id-name|text>, back, allow, deny, wait [seconds], shot <file>, page, submit name=value …, follow <link text>, push key=value …, notification <text>, widget, quit")
                }
            } catch (e: Exception) {
                println("error: $e"); e.printStackTrace(System.out)
            }
        }
        stack.asReversed().forEach { it.pause().stop().destroy() }
    }

    private fun launch(intent: Intent) {
        // An address the app's manifest takes opens the app's screen; another leaves the app
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val name = intent.component?.className
            ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo?.takeIf { it.packageName == app.packageName }?.name
            ?: return println("opens outside the app: ${intent.action} ${intent.data ?: ""}")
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
            // The clock moves on with the time waited, so animations (the side menu's drawer) end
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            drawFrame()
            runServices()
            Thread.sleep(100)
        }
        val app = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
        while (true) {
            // Robolectric answers the last started first; they open in the order started (a task
            // stack: the front page, then the article of a notification)
            val started = generateSequence { app.nextStartedActivity ?: top?.let { shadowOf(it).nextStartedActivity } }.toList()
            if (started.isEmpty()) break
            started.asReversed().forEach(::launch)
        }
        while (stack.size > 0 && top?.isFinishing == true) {
            stack.removeAt(stack.size - 1).pause().stop().destroy()
            stack.lastOrNull()?.restart()?.resume()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun root(): View? = top?.window?.decorView

    /** Whether [view] has a touch listener of its own (`setOnTouchListener`). */
    private fun takesTouches(view: View): Boolean =
        View::class.java.getDeclaredField("mListenerInfo").apply { isAccessible = true }.get(view)?.let { info ->
            info.javaClass.getDeclaredField("mOnTouchListener").apply { isAccessible = true }.get(info)
        } != null

    /** A finger's tap in the middle of [view]: down, then up. */
    private fun tap(view: View) {
        val start = android.os.SystemClock.uptimeMillis()
        listOf(android.view.MotionEvent.ACTION_DOWN to 0L, android.view.MotionEvent.ACTION_UP to 50L).forEach { (action, after) ->
            android.view.MotionEvent.obtain(start, start + after, action, view.width / 2f, view.height / 2f, 0)
                .also { view.dispatchTouchEvent(it) }.recycle()
        }
    }

    /**
     * A frame drawn each step, as a screen does, at the frame's time: a scroller (the side menu's
     * drawer) and a view's animation (the intro of the first-run steps) move on when drawn.
     */
    private fun drawFrame() {
        val view = root() ?: return
        val info = View::class.java.getDeclaredField("mAttachInfo").apply { isAccessible = true }.get(view) ?: return
        info.javaClass.getDeclaredField("mDrawingTime").apply { isAccessible = true }.setLong(info, android.os.SystemClock.uptimeMillis())
        android.graphics.Picture().apply { view.draw(beginRecording(view.width, view.height)); endRecording() }
    }

    /** What the device does beside the screen (process start, pushes, notifications, widgets): [StartHost]. */
    private val host = StartHost()

    /** The services started run as the system runs them, one instance a class until it stops. */
    private val services = mutableMapOf<String, ServiceController<out Service>>()

    private fun runServices() = runStartedServices(services)

    private var toasts = 0

    /** The permission request answered last; a new ask makes a new one. */
    private var answered: Any? = null

    /** The permissions denied once. */
    private val deniedOnce = mutableSetOf<String>()

    /** A dialog showing over the top activity, printed below it and looked in first. */
    private fun dialog(): View? = shown()?.window?.decorView

    /** The dialog shown last of those still showing (one closed uncovers the one below). */
    private fun shown() = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }

    private fun screen() {
        val activity = top ?: return println("(no activity)")
        println("== ${activity::class.java.name}")
        root()?.let { print(it, 0) }
        dialog()?.let { println("-- dialog"); print(it, 0) }
        // A toast shown since the last screen
        // A toast of its own view, the texts of that view
        if (ShadowToast.shownToastCount() > toasts) println("-- toast \"${ShadowToast.getTextOfLatestToast() ?: texts(ShadowToast.getLatestToast().view).joinToString(" ")}\"")
            .also { toasts = ShadowToast.shownToastCount() }
        // Notifications shown since the last screen
        host.newNotifications().forEach { println("-- notification $it") }
    }

    private fun print(view: View, depth: Int) {
        if (view.visibility != View.VISIBLE) return
        val id = idName(view)?.let { " #$it" } ?: ""
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        println("  ".repeat(depth) + view::class.java.simpleName + id + text)
        if (view is ViewGroup) (0 until view.childCount).forEach { print(view.getChildAt(it), depth + 1) }
    }

    /** The texts the view shows, in the order printed. */
    private fun texts(view: View): List<String> = if (view.visibility != View.VISIBLE) emptyList()
        else listOfNotNull((view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.toString()) +
            ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { texts(group.getChildAt(it)) } } ?: emptyList())

    private fun idName(view: View): String? =
        if (view.id == View.NO_ID) null
        else runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull()

    /** The first clickable picture among the views of [group]. */
    private fun picture(group: ViewGroup): View? = (0 until group.childCount).map(group::getChildAt).firstNotNullOfOrNull {
        it.takeIf { it is ImageView && it.isClickable } ?: (it as? ViewGroup)?.let(::picture)
    }

    /** A visible view by its id's name, else by its text, else by its class's name. */
    private fun find(key: String): View? {
        val views = mutableListOf<View>()
        fun collect(view: View) {
            if (view.visibility != View.VISIBLE) return
            views += view
            if (view is ViewGroup) (0 until view.childCount).forEach { collect(view.getChildAt(it)) }
        }
        dialog()?.let(::collect)
        root()?.let(::collect)
        // `text@2`, the second of the views that the text names (a topic below an article's own section label)
        Regex("(.+)@(\\d+)").matchEntire(key)?.destructured?.let { (text, n) ->
            return views.filter { idName(it) == text || (it as? TextView)?.text?.toString() == text }.getOrNull(n.toInt() - 1)
        }
        return views.firstOrNull { idName(it) == key }
            // Of a title and a button with the same text, the button
            ?: views.filter { (it as? TextView)?.text?.toString() == key }.let { same -> same.firstOrNull { it.isClickable } ?: same.firstOrNull() }
            // A view with neither (a picture) by its class's name
            ?: views.firstOrNull { it::class.java.simpleName == key }
    }

    // Robolectric's web view shows no page. `page` prints the page of the visible web view
    // (its text, form fields as [name], links as <text>); `submit name=value …` sends its form and
    // `follow <link text>` opens a link, as the view would: the app's web view client is asked about
    // each address (it may take it over) and told of the page the view arrives at.
    private var webUrl: Pair<String?, String>? = null
    private var webHtml = ""

    private fun web(command: String, rest: String) {
        fun walk(v: View): WebView? = if (v.visibility != View.VISIBLE) null else v as? WebView
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { walk(g.getChildAt(it)) } }
        val view = (dialog() ?: root())?.let(::walk) ?: return println("no web view")
        val loaded = shadowOf(view).lastLoadedUrl
        // The address the app loaded last, unless the user has moved on from it here
        val url = webUrl?.takeIf { it.first == loaded }?.second ?: loaded ?: return println("(blank page)")
        if (command == "page") return open(view, loaded, url, null)
        if (url != webUrl?.second) webHtml = fetch(url, null).third
        val target = when (command) {
            "submit" -> Regex("<form[^>]*action=\"([^\"]*)\"").find(webHtml)
            else -> Regex("<a [^>]*href=\"([^\"]*)\"[^>]*>\\s*${Regex.escape(rest)}\\s*</a>").find(webHtml)
        }?.groupValues?.get(1) ?: return println("no ${if (command == "submit") "form" else "link"}: $rest")
        val form = rest.split(' ').filter { '=' in it }.takeIf { command == "submit" }
            ?.joinToString("&") { it.substringBefore('=') + "=" + java.net.URLEncoder.encode(it.substringAfter('='), "UTF-8") }
        open(view, loaded, java.net.URL(java.net.URL(url), target).toString(), form)
    }

    private fun open(view: WebView, loaded: String?, url: String, form: String?) {
        val client = shadowOf(view).webViewClient ?: android.webkit.WebViewClient()
        val request = object : android.webkit.WebResourceRequest {
            override fun getUrl() = android.net.Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = if (form == null) "GET" else "POST"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        if (form == null && url != loaded && client.shouldOverrideUrlLoading(view, request)) return settle().also { screen() }
        val (status, location, html) = fetch(url, form)
        if (location != null) return open(view, loaded, java.net.URL(java.net.URL(url), location).toString(), null)
        webUrl = loaded to url
        webHtml = html
        client.onPageStarted(view, url, null)
        client.onPageFinished(view, url)
        println("$url ($status)")
        println(html.replace(Regex("<input[^>]*name=\"([^\"]+)\"[^>]*>"), "[$1]").replace(Regex("<a [^>]*>"), "\u0001")
            .replace("</a>", "\u0002").replace(Regex("</?[a-zA-Z!][^>]*>"), " ").replace(Regex("\\s+"), " ").trim()
            .replace('\u0001', '<').replace('\u0002', '>'))
        settle()
        screen()
    }

    private fun fetch(url: String, form: String?): Triple<Int, String?, String> {
        val connection = java.net.URL(url).openConnection() as java.net.HttpURLConnection
        connection.instanceFollowRedirects = false
        if (form != null) {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.outputStream.use { it.write(form.toByteArray()) }
        }
        val status = connection.responseCode
        val body = (if (status < 400) connection.inputStream else connection.errorStream)?.bufferedReader()?.readText().orEmpty()
        return Triple(status, connection.getHeaderField("Location").takeIf { status in 300..399 }, body)
    }

    private fun shot(file: String) {
        val view = root() ?: return
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        FileOutputStream(File(file)).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("wrote $file (${bitmap.width}x${bitmap.height})")
    }

    companion object {
        /** The port of the book library's servers (LibraryBackend), the app data host setting's. */
        const val LIBRARY_PORT = 8767

        @JvmStatic
        fun main(args: Array<String>) {
            // The video backend stand-in, on its default port, where run() points the player SDK
            val videoBackend = backend.VideoBackend().start(fi.hs.android.video.VideoStandIn.PORT)
            // The news backend stand-in, on the port the app's default (prod) backend strings name
            val backend = backend.NewsBackend().start(8765)
            // The book library's servers; their appconfig also carries the editions SDK's keys (one app data host)
            val library = LibraryBackend { backend.editions.config() }.start(LIBRARY_PORT)
            // The push service stand-in, where the start points the push SDK
            val push = StartHost.pushService()
            val result = JUnitCore.runClasses(Start::class.java)
            result.failures.forEach { println(it.trace) }
            library.stop()
            push.close()
            backend.stop()
            videoBackend.stop()
            System.exit(if (result.wasSuccessful()) 0 else 1)
        }
    }
}

/**
 * A finger's quick drag across [view] from ([fromX], [fromY]) to ([toX], [toY]), fractions of its size: down, ten
 * moves 10 ms apart, up.
 */
private fun drag(view: View, fromX: Float, fromY: Float, toX: Float, toY: Float) {
    val start = android.os.SystemClock.uptimeMillis()
    fun touch(action: Int, step: Int) = android.view.MotionEvent.obtain(start, start + step * 10L, action,
        view.width * (fromX + (toX - fromX) * step / 10), view.height * (fromY + (toY - fromY) * step / 10), 0)
        .also { view.dispatchTouchEvent(it) }.recycle()
    touch(android.view.MotionEvent.ACTION_DOWN, 0)
    (1..10).forEach { touch(android.view.MotionEvent.ACTION_MOVE, it) }
    touch(android.view.MotionEvent.ACTION_UP, 10)
}

/** A finger's drag down the [layout] from its top to near its bottom, then up: a pull to refresh. */
internal fun pull(layout: View) {
    drag(layout, 0.5f, 0.1f, 0.5f, 0.9f)
    // The spinner's return is a view animation. Robolectric's runner of view animations ends one without telling
    // its view (View.onAnimationEnd), as a device's drawing does; the layout refreshes only when told
    (0 until (layout as android.view.ViewGroup).childCount).map(layout::getChildAt).forEach { child ->
        child.animation?.setAnimationListener(object : android.view.animation.Animation.AnimationListener {
            override fun onAnimationStart(animation: android.view.animation.Animation) = Unit
            override fun onAnimationRepeat(animation: android.view.animation.Animation) = Unit
            override fun onAnimationEnd(animation: android.view.animation.Animation) {
                View::class.java.getDeclaredMethod("onAnimationEnd").apply { isAccessible = true }.invoke(child)
            }
        })
    }
}
