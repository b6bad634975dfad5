/*
 * Declares the hooks a host app uses to supply its own view binding adapters for book list items
 * and for the audiobook player screen.
 */
package fi.selbenix.booklibraryui

import android.view.LayoutInflater
import android.view.ViewGroup
import fi.selbenix.booklibraryui.binding.adapters.AudiobookPlayerActivityOverrideAdapter
import fi.selbenix.booklibraryui.binding.adapters.BookListItemBindingOverrideAdapter

interface BindingOverrideAdapterFactory {

    fun bookListItemBinding(layoutInflater: LayoutInflater, parentView: ViewGroup): BookListItemBindingOverrideAdapter

    fun audiobookPlayerActivityBinding(layoutInflater: LayoutInflater): AudiobookPlayerActivityOverrideAdapter
}
