package fi.hs.android.migration

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import fi.hs.android.common.api.issue.IssueStatusService
import fi.hs.android.common.api.model.Issue
import fi.hs.android.database.boa.EditionDataModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class DataMigrationTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val notLoaded = mutableListOf<String>()
    private val status = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IssueStatusService::class.java)) { _, method, args ->
        when (method.name) {
            "allLoaded" -> setOf<Issue>(EditionDataModel("e1", "Edition", 0, null, "paper"))
            "setNotLoaded" -> notLoaded.add(args[0] as String).let { null }
            else -> null
        }
    } as IssueStatusService

    private fun oldFiles() = listOf(File(context.cacheDir, "http-cache-editions/a"), File(context.filesDir, "edition/b"))
        .onEach { it.parentFile!!.mkdirs(); it.writeText("old") }

    @Test
    fun `the old editions are deleted at the first start and only then`() {
        val files = oldFiles()

        deleteMalEditions(context, status)

        files.forEach { assertFalse(it.parentFile!!.exists()) }
        assertEquals(listOf("e1"), notLoaded)
        assertNotNull(MigrationPreferences(context).malEditionsDeleted.value)

        val later = oldFiles()
        deleteMalEditions(context, status)

        later.forEach { assertTrue(it.exists()) }
        assertEquals(listOf("e1"), notLoaded)
    }

    @Test
    fun `a migration that does not report done runs again`() {
        var runs = 0
        repeat(2) { MigrationPreferences(context).boaV1EditionsDeleted.migrate { runs++ } }
        assertEquals(2, runs)

        repeat(2) { MigrationPreferences(context).boaV1EditionsDeleted.migrate { done -> runs++; done() } }
        assertEquals(3, runs)
    }
}
