package fi.hs.android.start

import android.app.Application
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import backend.LibraryBackend
import backend.NewsBackend
import fi.hs.android.common.api.UserStateService
import fi.hs.android.common.api.auth.LoginChannel
import fi.hs.android.common.api.auth.Safe
import fi.hs.android.common.api.auth.SafeManager
import fi.hs.android.common.api.db.DbResult
import info.ljungqvist.yaol.Observable
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.time.Duration

/**
 * For a test run in the app as the start boots it (`@Config(application = SnapApplication::class)`: its
 * Koin modules, component and segment providers, data binding component): the news and library backend
 * stand-ins on the ports the app's host settings name; afterwards what the app holds once per process (Koin,
 * its Firebase apps, the analytics kit's callbacks) goes, as the next test's app starts its own.
 */
class AppRule : ExternalResource() {

    lateinit var backend: NewsBackend

    /** The library stand-in on the app data host's port, its config carrying the editions SDK's keys, as the start runs it. */
    lateinit var library: LibraryBackend

    override fun before() {
        backend = NewsBackend().start(8765)
        library = LibraryBackend { backend.editions.config() }.start(Start.LIBRARY_PORT)
    }

    /** The services the app started, run as the system runs them. */
    private val services = mutableMapOf<String, ServiceController<out Service>>()

    /** Runs the services started and the main looper, the clock going on, until [done] (at most 20 s). */
    fun runUntil(message: String, done: () -> Boolean) {
        val until = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < until) { "Timed out waiting: $message" }
            runStartedServices(services)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
    }

    /** The app may bind the service [type] (through [action]), as the system lets it; see [bindableService]. */
    fun <T : Service> bindable(type: Class<T>, action: String): T = bindableService(services, type, action)

    override fun after() {
        services.values.forEach { it.destroy() }
        endApplication()
        library.stop()
        backend.stop()
    }

    /**
     * Logs [user] in as the login web view does: its form posted to the login stand-in, the refresh token of
     * the redirect handed to the app's login manager; returns once the login completed.
     */
    fun logIn(user: String = "lukija@example.com", password: String = "salasana") {
        val login = URL("${backend.baseUrl}/safe/login").openConnection() as HttpURLConnection
        login.instanceFollowRedirects = false
        login.requestMethod = "POST"
        login.doOutput = true
        login.outputStream.use { it.write("username=${URLEncoder.encode(user, "UTF-8")}&password=${URLEncoder.encode(password, "UTF-8")}".toByteArray()) }
        val refreshToken = login.getHeaderField("Location").substringAfter("token=")
        var done = false
        KoinJavaComponent.get<SafeManager>(SafeManager::class.java).login(refreshToken, LoginChannel.UNKNOWN, null) { done = true }
        waitFor { done && KoinJavaComponent.get<Safe>(Safe::class.java).isLoggedIn }
    }

    /** Sets the id's state (a saved article, a followed topic) through the app's [service]; answers the result it reports. */
    fun set(service: UserStateService, id: String, value: Boolean): UserStateService.Result {
        var result: UserStateService.Result? = null
        service.set(id, value) { _, _, it -> result = it }
        waitFor { result != null }
        return result!!
    }

    /** Reads [observable] of the app's content store again, each half second, until the backend's answer passes [check]. */
    fun <T> reloadUntil(observable: Observable<DbResult<T>>, check: (T) -> Boolean) {
        var reloaded = 0L
        waitFor {
            if (System.currentTimeMillis() - reloaded > 500) observable.value.reload(true).also { reloaded = System.currentTimeMillis() }
            (observable.value as? DbResult.Success)?.value?.let(check) == true
        }
    }

    /** Idles the main looper until [condition] holds (background loads report back on it), at most 30 s. */
    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(condition())
    }
}

/**
 * Runs the services started since the last call as the system runs them: one instance a class in
 * [services], given each start; a service stopped (by itself or by a caller) is destroyed and goes.
 */
internal fun runStartedServices(services: MutableMap<String, ServiceController<out Service>>) {
    val app = shadowOf(ApplicationProvider.getApplicationContext<Application>())
    while (true) {
        val intent = app.nextStartedService ?: break
        val name = intent.component?.className ?: continue
        @Suppress("UNCHECKED_CAST")
        val service = services.getOrPut(name) { Robolectric.buildService(Class.forName(name) as Class<out Service>, intent).create() }
        service.withIntent(intent).startCommand(0, services.size)
    }
    val stopped = generateSequence { app.nextStoppedService?.component?.className }.toSet()
    services.entries.removeAll { (name, service) ->
        (name in stopped || shadowOf(service.get()).isStoppedBySelf).also { if (it) service.destroy() }
    }
}

/**
 * Lets the app bind the service [type] as the system does: its one instance in [services] (created
 * now, run with the started ones) answers a binding with what its `onBind` gives for [action]; returns it.
 */
internal fun <T : Service> bindableService(services: MutableMap<String, ServiceController<out Service>>, type: Class<T>, action: String): T {
    val app = ApplicationProvider.getApplicationContext<Application>()
    val service = type.cast(services.getOrPut(type.name) { Robolectric.buildService(type).create() }.get())!!
    val name = ComponentName(app, type)
    val intent = Intent(action).setComponent(name)
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, name, service.onBind(intent))
    return service
}
