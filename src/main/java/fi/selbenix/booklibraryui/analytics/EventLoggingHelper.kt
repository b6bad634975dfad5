/*
 * Sends a category-opened event through the provided library event logger; if the provider yields
 * an empty Optional, nothing is sent.
 */
package fi.selbenix.booklibraryui.analytics

import fi.selbenix.booklibraryui.Provider
import fi.selbenix.common.Optional
import fi.selbenix.common.analytics.Event
import fi.selbenix.common.analytics.LibraryEventLogger
import fi.selbenix.common.promise.ProviderSingleWrapper

object EventLoggingHelper {
    private val eventLogger: ProviderSingleWrapper<Optional<LibraryEventLogger>> = Provider.eventLogger

    fun didOpenCategory(category: String) {
        eventLogger.get { optional ->
            optional.value?.let {
                val event = Event.create("Did open book category").apply {
                    setAttribute("BookCategory", category)
                    // The path is a one-element list holding only the category itself.
                    setAttribute("BookCategoryPath", listOf(category))
                }
                it.onEvent(event)
            }
        }
    }
}
