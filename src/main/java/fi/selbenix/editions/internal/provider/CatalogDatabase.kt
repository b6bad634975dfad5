/*
 * Opens an in-memory SQLite connection and attaches one database file per organization, using the
 * organization tag as the schema alias, so that each query can UNION the `issues` tables of all
 * organizations. `open()` must run on the main thread before any query; while closed, the queries
 * return empty results, null or an `EmptyPaginator`. Paginators built by `allEditions` and
 * `editions` share the connection, the mutex and the date format. `close()` invalidates every
 * paginator handed out since `open()`. `products`, `edition`, `editionCounts` and
 * `getOrganizationDB` assert they are off the main thread, and the other public methods assert
 * they are on it.
 */
package fi.selbenix.editions.internal.provider

import android.database.Cursor
import android.database.sqlite.SQLiteDatabaseCorruptException

import fi.selbenix.common.Assertions
import fi.selbenix.common.Log
import fi.selbenix.common.utils.RichieErrorReporting
import fi.selbenix.editions.Edition
import fi.selbenix.editions.EditionsProduct
import fi.selbenix.editions.Paginator
import fi.selbenix.richiesqlite3.database.sqlite.SQLiteDatabase

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

import kotlinx.coroutines.sync.Mutex

internal class CatalogDatabase(
    private val organizations: List<String>,
    private val databasePath: String,
    private val mutex: Mutex
) {
    /**
     * Maps each organization tag to its file `<tag>.sqlite3` under `databasePath`, and the same
     * key is used as the ATTACH alias.
     */
    private val databases = organizations.associateWith { OrganizationCatalogDatabase(it, File(databasePath, "$it.sqlite3")) }

    private var database: SQLiteDatabase? = null

    /**
     * Set by `open()`: true only if every organization has `issues_ext`, and it decides both the
     * column lists and whether the LEFT JOIN is added.
     */
    private var issuesExtTableExists = false
    /**
     * Paginators handed out since open, kept so `close()` can invalidate them before the
     * connection goes away.
     */
    private val paginators = ArrayList<PaginatorImpl>()
    /**
     * Formats date bounds in GMT for the SQLite `datetime()` comparisons in `editions()`, and is
     * passed to each `EditionDatabaseReader`.
     */
    private val dateFormat: SimpleDateFormat =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale.ROOT).apply {
            timeZone = TimeZone.getTimeZone("GMT")
        }

    fun open() {
        Assertions.assertMainThread()

        // Calling open again while open does nothing.
        if (database != null) {
            return
        }

        RichieErrorReporting.addBreadcrumb("Opening database with org(s): ${organizations.joinToString(", ")} (${Integer.toHexString(hashCode())})")

        database = SQLiteDatabase.openOrCreateDatabase(":memory:", null).apply {
            for ((alias, organizationDatabase) in databases) {
                try {
                    execSQL("ATTACH DATABASE '${organizationDatabase.path}' AS '$alias';")
                } catch (exception: SQLiteDatabaseCorruptException) {
                    RichieErrorReporting.addBreadcrumb("Database ${organizationDatabase.path} is corrupt")
                    Log.warn { "Deleting databases" }
                    for (database in databases.values) {
                        database.file.delete()
                    }
                    error("Database corrupt and deleted")
                } catch (exception: Exception) {
                    RichieErrorReporting.addBreadcrumb("Attaching database ${organizationDatabase.path} failed with exception: ${exception.javaClass.name} '${exception.message}' (${Integer.toHexString(this@CatalogDatabase.hashCode())})")
                }
            }

            execSQL("PRAGMA foreign_keys = ON")
        }

        // Has to run after attaching, because it reads each alias's `sqlite_master`.
        issuesExtTableExists = database!!.checkIssuesExtTableExists(organizations)
    }

    fun close() {
        Assertions.assertMainThread()

        paginators.forEach { paginatorImpl -> paginatorImpl.invalidate() }
        paginators.clear()

        RichieErrorReporting.addBreadcrumb("Closing database with org(s): ${organizations.joinToString(", ")} (${Integer.toHexString(hashCode())})")

        database?.close()
        database = null
    }

    fun getOrganizationDB(organization: String): OrganizationCatalogDatabase? {
        Assertions.assertNotMainThread()
        return databases[organization]
    }

    fun products(): List<EditionsProduct> {
        Assertions.assertNotMainThread()

        // When closed, the result is an empty list rather than an error.
        val openDatabase = database ?: return emptyList()
        val productSelectQuery = organizations.joinToString(" UNION ") {
            productsQuery(it)
        }
        val cursor = openDatabase.rawQuery(productSelectQuery, null)

        val tagColumnIndex = cursor.getColumnIndex("product_tag")
        val nameColumnIndex = cursor.getColumnIndex("product_name")
        val orgNameColumnIndex = cursor.getColumnIndex("org_tag")

        val result = ArrayList<EditionsProduct>()
        while (cursor.moveToNext()) {
            try {
                val tag = cursor.getString(tagColumnIndex)
                val name = cursor.getString(nameColumnIndex)
                val organizationTag = cursor.getString(orgNameColumnIndex)

                // Builds the product id from both tags, e.g. tag "daily" in org "acme" gives
                // "acme/daily", while a product whose tag equals its org tag "acme" gives just
                // "acme". This is the form that `editions()` splits back apart.
                if (tag != organizationTag) {
                    val productId = "$organizationTag/$tag"
                    result.add(EditionsProduct(productId, name!!))
                } else {
                    result.add(EditionsProduct(tag!!, name!!))
                }
            } catch (exception: Exception) {
                Log.error("Error parsing product")
            }
        }
        cursor.close()

        return result
    }

    fun allEditions(pageSize: Int = 0): Paginator {
        Assertions.assertMainThread()

        val openDatabase = database ?: return EmptyPaginator()
        val issuesQuery = allIssuesQuery()
        // Newest first across all organizations, because ORDER BY applies to the whole UNION.
        val sqlQuery = "$issuesQuery ORDER BY published_at DESC"

        // Each paginator gets its own reader built with the current `issuesExtTableExists` and is
        // registered so that `close()` can invalidate it.
        return PaginatorImpl(
            pageSize = pageSize,
            query = sqlQuery,
            db = openDatabase,
            mutex = mutex,
            readEdition = EditionDatabaseReader(dateFormat, issuesExtTableExists)::readEdition
        ).also { paginatorImpl ->
            paginators.add(paginatorImpl)
        }
    }

    fun editions(productTags: List<String>?, startDate: Date?, endDate: Date?, pageSize: Int?): Paginator {
        Assertions.assertMainThread()

        val openDatabase = database ?: return EmptyPaginator()
        var issuesQuery = allIssuesQuery()

        val whereClauses = ArrayList<String>()
        if (productTags != null) {
            // An id without "/" yields the same string for both parts, so "acme" matches
            // product_tag "acme" in org "acme". For "a/b/c", the product is "c" and the org is
            // "a".
            val preprocessedProducts = productTags.map { it.split("/").last() }
            val organizations = productTags.map { it.split("/").first() }

            val productTagAndOrgTag = preprocessedProducts.zip(organizations)
            val productTagsAndOrgs = productTagAndOrgTag.map {
                // Quotes are doubled so that tags stay inside the SQL string literals
                "(product_tag = '${it.first.replace("'", "''")}' AND org_tag = '${it.second.replace("'", "''")}')"
            }
            // The OR group is wrapped in parentheses so that the AND with the date clauses applies
            // to the whole group.
            whereClauses.add("(" + productTagsAndOrgs.joinToString(" OR ") + ")")
        }
        if (startDate != null) {
            // The start bound is inclusive and the end bound is exclusive, and both sides go
            // through `datetime()` so they compare in the same normalized form.
            whereClauses.add("datetime(published_at) >= datetime('${dateFormat.format(startDate)}')")
        }
        if (endDate != null) {
            whereClauses.add("datetime(published_at) < datetime('${dateFormat.format(endDate)}')")
        }

        if (whereClauses.isNotEmpty()) {
            val whereClause = " WHERE " + whereClauses.joinToString(" AND ")
            // Filters go on an outer SELECT over the UNION, so they apply to the combined rows and
            // can use the outer column names.
            issuesQuery = "SELECT ${getColumnsForQuery()} FROM ($issuesQuery) $whereClause"
        }

        val sqlQuery = "$issuesQuery ORDER BY published_at DESC"

        return PaginatorImpl(
            pageSize = pageSize ?: 0,
            query = sqlQuery,
            db = openDatabase,
            mutex = mutex,
            readEdition = EditionDatabaseReader(dateFormat, issuesExtTableExists)::readEdition
        ).also { paginatorImpl ->
            paginators.add(paginatorImpl)
        }
    }

    fun edition(id: UUID): Edition? {
        Assertions.assertNotMainThread()

        val openDatabase = database ?: return null
        var edition: Edition? = null
        val selectCols = getColumnsForQuery()
        val query = allIssuesQuery()
        // Compared as lowercase text, since `=` on text in SQLite is case-sensitive by default.
        val idString = id.toString().lowercase(Locale.ROOT)
        val sql = "SELECT $selectCols FROM ($query) WHERE uuid = '$idString'"
        var cursor: Cursor? = null
        try {
            cursor = openDatabase.rawQuery(sql, null)
            // Only the first matching row is read. Query and parse errors are logged and leave the
            // result null.
            if (cursor.moveToNext()) {
                try {
                    edition = EditionDatabaseReader(dateFormat, issuesExtTableExists).readEdition(cursor)
                } catch (exception: Exception) {
                    Log.error("Error parsing Edition: ${exception.localizedMessage}")
                }
            }
        } catch (exception: Exception) {
            Log.error("Error getting Edition: ${exception.localizedMessage}")
        } finally {
            cursor?.close()
        }
        return edition
    }

    /**
     * Returns counts keyed by year and then month as zero-padded `strftime` strings, e.g. {"2023":
     * {"01": 4, "02": 7}}, optionally limited to the given "org/product" ids.
     */
    fun editionCounts(productTags: List<String>?): Map<String, Map<String, Int>> {
        Assertions.assertNotMainThread()

        val openDatabase = database ?: return emptyMap()
        var sql = ""
        if (productTags != null) {
            val preprocessedProducts = productTags.map { it.split("/").last() }
            val organizations = productTags.map { it.split("/").first() }

            val productTagAndOrgTag = preprocessedProducts.zip(organizations)
            val productTagsAndOrgs = productTagAndOrgTag.map {
                // Quotes are doubled so that tags stay inside the SQL string literals
                "(${IssueColumn.PRODUCT_TAG.dbName} = '${it.first.replace("'", "''")}' AND ${IssueColumn.ORGANIZATION_TAG.dbName} = '${it.second.replace("'", "''")}')"
            }
            sql += "WHERE " + productTagsAndOrgs.joinToString(" OR ")
        }

        val query = """
            SELECT 
                strftime('%Y', ${IssueColumn.PUBLISHED_AT.dbName}) AS year,
                strftime('%m', ${IssueColumn.PUBLISHED_AT.dbName}) AS month,
                COUNT(*) AS count
            FROM (${allIssuesQuery()})
            $sql
            GROUP BY year, month
            ORDER BY year, month;
        """.trimIndent()

        val result = mutableMapOf<String, MutableMap<String, Int>>()

        try {
            val cursor = openDatabase.rawQuery(query, null)
            cursor.use {
                while (cursor.moveToNext()) {
                    val year = cursor.getString(0)
                    val month = cursor.getString(1)
                    val count = cursor.getInt(2)

                    // Get or create the nested map for the year
                    val monthMap = result.getOrPut(year!!) { mutableMapOf() }
                    monthMap[month!!] = count
                }
            }
        } catch (throwable: Throwable) {
            Log.warn(throwable)
            return emptyMap()
        }

        return result
    }

    private fun allIssuesQuery(): String {
        return organizations.joinToString(" UNION ") {
            allIssuesInOrgQuery(it)
        }
    }

    private fun allIssuesInOrgQuery(organization: String): String {
        val baseSelect = """
            SELECT ${getColumnsForInnerQuery()}
            FROM '$organization'.issues            
            """.trimIndent()

        // The LEFT JOIN is added only when every organization has `issues_ext`, because the same
        // query text is repeated for each org in the UNION.
        if (!issuesExtTableExists) {
            return baseSelect
        }

        return baseSelect + """
            LEFT JOIN '$organization'.issues_ext ON '$organization'.issues.uuid = '$organization'.issues_ext.uuid
            """.trimIndent()
    }

    private fun productsQuery(organization: String): String {
        // DISTINCT works within one organization, and the UNION in `products()` also removes
        // duplicates across organizations.
        return "SELECT DISTINCT product_tag, product_name, org_tag FROM '$organization'.issues"
    }

    /**
     * Names for the outer SELECT. The order is `IssueColumn` then `IssueExtColumn`, the same
     * sequence `getColumnsForInnerQuery` uses, so the positions line up.
     */
    private fun getColumnsForQuery(): String {
        val columns = IssueColumn.orderedCases.map { it.dbName }.toMutableList()

        if (issuesExtTableExists) {
            columns.addAll(IssueExtColumn.orderedCases.map { it.dbName })
        }

        return columns.joinToString(",")
    }

    /**
     * Column expressions for each organization's SELECT, built from the same ordered cases as
     * `getColumnsForQuery` plus extension columns only when the join is present.
     */
    private fun getColumnsForInnerQuery(): String {
        val columns = IssueColumn.orderedCases.map { it.innerQueryName }.toMutableList()

        if (issuesExtTableExists) {
            columns.addAll(IssueExtColumn.orderedCases.map { it.innerQueryName })
        }

        return columns.joinToString(",")
    }
}
