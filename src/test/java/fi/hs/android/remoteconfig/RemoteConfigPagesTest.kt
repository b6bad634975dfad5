package fi.hs.android.remoteconfig

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.fenravo.android.time.DurationJsonAdapter
import com.fenravo.android.time.Timestamp
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.remoteconfig.model.bottomMenu
import fi.hs.android.remoteconfig.model.icons
import fi.hs.android.remoteconfig.model.pages
import fi.hs.android.remoteconfig.model.sideMenu
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's menus and pages as the shipped remote config defaults lay them out. */
@RunWith(RobolectricTestRunner::class)
class RemoteConfigPagesTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    private val noSplitTests = object : RemoteConfig.SplitTests {
        override fun getSplitTestVariantName(splitTestVariant: String?): String? = null
        override fun isVariantActive(testName: String, variantName: String) = false
        override fun isVariantActive(fullyQualifiedVariantName: String) = false
        override val activeFullyQualifiedVariantNames = emptyList<String>()
    }

    @Test
    fun `the pages and menus parse from the defaults`() {
        val app = FirebaseApp.initializeApp(
            context,
            FirebaseOptions.Builder().setApplicationId("1:0:android:0").setApiKey("local").setProjectId("local").build(),
            "pages-test",
        )
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance(app)
        val defaultsSet = firebaseRemoteConfig.setDefaultsAsync(remoteConfigDefaults(conditionProcessor(emptyMap(), "1.0.0", "1:0:android:0")))
        while (!defaultsSet.isComplete) Thread.sleep(10)
        val moshi = Moshi.Builder().apply { getRemoteConfigJsonFactories().forEach { add(it) } }
            .add(DurationJsonAdapter()).add(Timestamp.AbsoluteTimeJsonAdapter()).build()
        val parser = parser(context, firebaseRemoteConfig, moshi)

        val pages = parser.pages(noSplitTests)
        val frontPage = pages.feedPage("frontpage")!!
        assertEquals(RemoteConfig.Page.FeedType.FRONT_PAGE, frontPage.feedType)
        assertEquals("boa:/feed/frontpage?start={start}&count={count}", frontPage.url)
        assertEquals(listOf("weather"), pages.featurePages(RemoteConfig.Page.FeatureType.WEATHER).map { it.id })

        assertEquals(listOf("frontpage", "latest", "papers", "saved"), parser.bottomMenu(pages, parser.icons()).pages.map { it.id })
        assertEquals(listOf("News", "Services", "App"), parser.sideMenu(pages).sections.map { it.name })
    }

    @Test
    fun `a page that fails to parse leaves the pages after it whole`() {
        val moshi = Moshi.Builder().apply { getRemoteConfigJsonFactories().forEach { add(it) } }
            .add(DurationJsonAdapter()).add(Timestamp.AbsoluteTimeJsonAdapter()).build()
        val adapter = moshi.adapter<List<RemoteConfig.Page>>(Types.newParameterizedType(List::class.java, RemoteConfig.Page::class.java))

        val pages = adapter.fromJson(
            """[{"type":"link","name":null,"id":"help","url":"https://help.example/"},""" +
                """{"type":"link","name":"Shop","id":"shop","url":"https://shop.example/"}]"""
        )!!

        assertEquals(listOf("", "shop"), pages.map { it.id })
        assertEquals("https://shop.example/", (pages[1] as RemoteConfig.Page.Link).url)
    }
}
