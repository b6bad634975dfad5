/*
 * Wraps an optional host factory and uses the default adapter for each binding when no host
 * factory was given, so callers always get an adapter.
 */
package fi.selbenix.booklibraryui

import android.view.LayoutInflater
import android.view.ViewGroup
import fi.selbenix.booklibraryui.binding.adapters.AudiobookPlayerActivityOverrideAdapter
import fi.selbenix.booklibraryui.binding.adapters.BookListItemBindingOverrideAdapter
import fi.selbenix.booklibraryui.binding.adapters.DefaultAudiobookPlayerActivityOverrideAdapter
import fi.selbenix.booklibraryui.binding.adapters.DefaultBookListItemBindingOverrideAdapter

internal class BindingOverrideAdapterFactoryImpl(private val bindingOverrideAdapterFactory: BindingOverrideAdapterFactory?) : BindingOverrideAdapterFactory {

    override fun bookListItemBinding(layoutInflater: LayoutInflater, parentView: ViewGroup): BookListItemBindingOverrideAdapter {
        // The default adapter receives the same inflater and parent that a host factory would have
        // received.
        return bindingOverrideAdapterFactory?.bookListItemBinding(layoutInflater, parentView) ?: DefaultBookListItemBindingOverrideAdapter(layoutInflater, parentView)
    }

    override fun audiobookPlayerActivityBinding(layoutInflater: LayoutInflater): AudiobookPlayerActivityOverrideAdapter {
        // Same fallback rule as the list item binding, but this screen binding needs only the
        // inflater.
        return bindingOverrideAdapterFactory?.audiobookPlayerActivityBinding(layoutInflater) ?: DefaultAudiobookPlayerActivityOverrideAdapter(layoutInflater)
    }

}
