package fi.hs.android.location

import android.Manifest
import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import backend.NewsBackend
import com.fenravo.android.time.Timestamp
import com.squareup.moshi.Moshi
import fi.hs.android.common.UnpersistedSettings
import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.db.DbResult
import fi.hs.android.common.api.network.CacheControlParams
import fi.hs.android.common.api.network.FinalUrl
import fi.hs.android.common.api.network.NetworkMonitor
import fi.hs.android.common.settings
import fi.hs.android.database.AbstractDatabase
import fi.hs.android.database.Database
import fi.hs.android.database.MoshiObservableStorage
import fi.hs.android.database.NetworkHandler
import fi.hs.android.database.NetworkLoader
import fi.hs.android.database.boa.getLaneItemJsonFactories
import fi.hs.android.database.storage.FileStorage
import info.ljungqvist.yaol.immutableObservable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.lang.reflect.Proxy
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class LocationProviderTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val backend = NewsBackend().start(0)
    private val events = mutableListOf<String>()

    @After
    fun tearDown() = backend.stop()

    /** The content store, with the weather cities from the backend stand-in. */
    private fun database(): Database {
        val moshi = Moshi.Builder().apply { getLaneItemJsonFactories().forEach { add(it) } }
            .add(Timestamp.AbsoluteTimeJsonAdapter()).build()
        val online = object : NetworkMonitor {
            override val networkType = NetworkMonitor.NetworkType.UNMETERED
            override val internetAvailableObservable = immutableObservable(true)
        }
        val disk = context.cacheDir.resolve("location-test")
        val storage = MoshiObservableStorage(FileStorage { FileStorage.DirAndFilename(disk, it.hashCode().toString()) }, moshi, online) {
            DbResult.Failure.NotReady
        }
        val http = object : NetworkHandler {
            override fun request(url: FinalUrl, force: Boolean, cacheControl: CacheControlParams, onFail: (String) -> Unit, onSuccess: (String, Long) -> Unit) =
                onSuccess(URL(url.value).readText(), System.currentTimeMillis() + 60_000)
            override fun remove(url: FinalUrl) = Unit
            override fun evictAll() = Unit
        }
        val urls = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AbstractDatabase.UrlLoader::class.java)) { _, method, _ ->
            check(method.name == "weatherCityUrl") { "${method.name} is not used here" }
            immutableObservable(FinalUrl("${backend.baseUrl}/weather/cities"))
        } as AbstractDatabase.UrlLoader
        val cacheControl = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AbstractDatabase.CacheControlLoader::class.java)) { _, _, _ ->
            CacheControlParams.Overwrite.MAX
        } as AbstractDatabase.CacheControlLoader
        return Database(NetworkLoader(storage, http), urls, cacheControl) { error("no issues here") }
    }

    @Test
    fun `without Play services the location is the default city, and turning location on is reported`() {
        val analytics = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Analytics::class.java)) { _, method, args ->
            if (method.name == "sendEvent") events += args.take(3).joinToString("/")
            null
        } as Analytics
        val settings = settings(context)
        val unpersistedSettings = UnpersistedSettings()
        val provider = locationProvider(analytics, context, database(), settings, unpersistedSettings)

        shadowOf(context as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        unpersistedSettings.inForeground = true
        settings.isLocationEnabled = true
        ShadowLooper.idleMainLooper()

        assertEquals("Helsinki", provider.defaultLocation.name)
        assertEquals(60.1699, provider.locationObservable.value.latitude, 1e-6)
        assertEquals(24.9384, provider.locationObservable.value.longitude, 1e-6)
        assertEquals("Helsinki", provider.nearestCityObservable.value)
        assertEquals(listOf("permissions/accept-success/location"), events)
    }
}
