/*
 * Caches the last server reading list as JSON in a single file. Reads and writes run on the
 * background executor. read hands its result back on the main executor through a SingleSubject, so
 * subscribers are called there.
 */
package fi.selbenix.booklibraryui.readinglist.sync

import com.google.gson.Gson

import fi.selbenix.booklibraryui.model.ReadingList
import fi.selbenix.common.Helpers
import fi.selbenix.common.Optional
import fi.selbenix.rxjava.Single
import fi.selbenix.rxjava.subjects.SingleSubject

import java.io.File
import java.util.Date
import java.util.concurrent.Executor

class ReadingListSyncServerDiskStore (
  private val itemsFile: File,
  gson: Gson,
  private val backgroundExecutor: Executor,
  private val mainExecutor: Executor
) {

  private val gson = gson.newBuilder().apply {
    registerTypeAdapter(Date::class.java, ReadingListSyncDateSerializer())
    registerTypeAdapter(Date::class.java, ReadingListSyncDateDeserializerFactory.create())
  }.create()

  fun read(): Single<Optional<ReadingList>> {
    val subject = SingleSubject.create<Optional<ReadingList>>()

    backgroundExecutor.execute {
      val itemsJSON = Helpers.loadStringFromDisk(itemsFile)
      // Any parse error becomes null, which is wrapped as Optional(null) instead of failing the
      // Single.
      val order = try { gson.fromJson(itemsJSON, ReadingList::class.java) } catch (e: Exception) { null }

      mainExecutor.execute {
        subject.onSuccess(Optional(order))
      }
    }

    return subject
  }

  fun save(readingList: ReadingList) {
    backgroundExecutor.execute {
      // Nothing reports when or whether the write finished.
      val json = gson.toJson(readingList)
      Helpers.saveStringToDisk(itemsFile, json)
    }
  }
}
