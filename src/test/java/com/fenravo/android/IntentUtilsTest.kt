package com.fenravo.android

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

private enum class Section { NEWS, SPORT }

private var Intent.articleId by intentString("ARTICLE_ID")
private var Intent.title by intentStringOpt()
private var Intent.page by intentInt(3)
private var Intent.fromPush by intentBoolean(true)
private var Intent.section by intentEnum<Section>()
private var Intent.deepLink: Intent? by intentParcelableOpt()

@RunWith(RobolectricTestRunner::class)
class IntentUtilsTest {

    @Test
    fun extrasWrittenThroughTheDelegatesReadBack() {
        val intent = Intent().apply {
            articleId = "a1"
            title = "Title"
            page = 7
            fromPush = false
            section = Section.SPORT
            deepLink = Intent("view")
        }
        assertEquals("a1", intent.getStringExtra("ARTICLE_ID"))
        assertEquals("a1", intent.articleId)
        assertEquals("Title", intent.title)
        assertEquals(7, intent.page)
        assertFalse(intent.fromPush)
        assertEquals(Section.SPORT, intent.section)
        assertEquals("view", intent.deepLink?.action)
    }

    @Test
    fun absentExtrasGiveDefaultsNullOrTheMissingExtraError() {
        val intent = Intent()
        assertEquals(3, intent.page)
        assertEquals(true, intent.fromPush)
        assertNull(intent.title)
        assertNull(intent.deepLink)
        val missing = assertThrows(MandatoryIntentExtraMissing::class.java) { intent.articleId }
        assertEquals("Mandatory Intent extra <ARTICLE_ID> has not been set", missing.message)
        assertThrows(MandatoryIntentExtraMissing::class.java) { intent.section }
    }

    @Test
    fun withoutAKeyATopLevelPropertyNamesItsExtraAfterItself() {
        val intent = Intent().apply { title = "t" }
        assertEquals("t", intent.getStringExtra("null.title"))
    }
}
