/*
 * Builds the DateParser that the reading list sync code registers with Gson for Date values.
 */
package fi.selbenix.booklibraryui.readinglist.sync

import fi.selbenix.common.appconfig.DateFormatFactory
import fi.selbenix.common.appconfig.DateParser

object ReadingListSyncDateDeserializerFactory {

  fun create(): DateParser {
    // The formats are passed in this order, with the two reading list formats first.
    return DateParser(
      listOf(
        DateFormatFactory.readingListDateFormat(),
        DateFormatFactory.readingListFallbackDateFormat(),
        DateFormatFactory.booksJsonDateFormat(),
        DateFormatFactory.millisecondsWithZDateFormat()
      )
    )
  }
}
