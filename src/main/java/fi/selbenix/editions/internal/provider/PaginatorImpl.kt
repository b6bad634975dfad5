/*
 * Serves the rows of a query as pages. Each next call runs on the main scope under the shared
 * mutex. The first call runs the query on the fs context, and each call then reads up to pageSize
 * rows into a Page. If the query throws, every call returns an empty page with hasNext false.
 * After invalidate, calls fail with InvalidPaginatorException.
 */
package fi.selbenix.editions.internal.provider

import android.database.Cursor
import fi.selbenix.common.CoroutineContexts
import fi.selbenix.common.Log
import fi.selbenix.common.Scopes
import fi.selbenix.editions.Edition
import fi.selbenix.editions.InvalidPaginatorException
import fi.selbenix.editions.Page
import fi.selbenix.editions.Paginator
import fi.selbenix.richiesqlite3.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal class PaginatorImpl(
	val pageSize: Int = 0,
	val query: String,
	val db: SQLiteDatabase,
	val mutex: Mutex,
	val readEdition: (Cursor) -> Edition?,
): Paginator {
	private var cursor: Cursor? = null
	/**
	 * Set once a query throws, so the query is never retried.
	 */
	private var queryFailure: Boolean = false
	private var isValid: Boolean = true

	override fun next(callback: (Result<Page>) -> Unit) {
		Scopes.main.launch {
			mutex.withLock {
				if (!isValid) {
					callback(Result.failure(InvalidPaginatorException()))
					return@launch
				}

				if (cursor == null && !queryFailure) {
					executeQueryIfNeeded()
				}

				callback(nextEditions())
			}
		}
	}

	/**
	 * Later next calls fail before touching the cursor.
	 */
	fun invalidate() {
		isValid = false
		cursor?.close()
	}

	private suspend fun executeQueryIfNeeded(): Unit = withContext(CoroutineContexts.fs) {
		try {
			cursor = db.rawQuery(query, null)
		} catch (e: Exception) {
			queryFailure = true
		}
	}

	private suspend fun nextEditions(): Result<Page> = withContext(CoroutineContexts.fs) {
		if (queryFailure) {
			return@withContext Result.success(Page(hasNext = false, editions = listOf()))
		}

		val cursor = cursor
		if (cursor == null) {
			return@withContext Result.failure(InvalidPaginatorException())
		}

		try {
			val editions = mutableListOf<Edition>()
			var readEditions = 0
			// A page size of 0 reads all remaining rows
			while ((readEditions < pageSize || pageSize == 0) && cursor.moveToNext()) {
				try {
					// Rows that give null or throw are skipped and not counted, so pageSize 10
					// with two bad rows reads 12 rows.
					editions.add(readEdition(cursor) ?: continue)
					readEditions++
				} catch (e: Exception) {
					Log.error("Error parsing Edition: ${e.localizedMessage}")
				}
			}

			// A page that ends exactly on the last row reports hasNext true, and the next call
			// returns an empty page.
			val afterLast = cursor.isAfterLast
			if (afterLast) {
				cursor.close()
			}
			Result.success(Page(hasNext = !afterLast, editions = editions))
		} catch (e: Exception) {
			Result.failure(InvalidPaginatorException())
		}
	}
}
