/*
 * Binding delegates for the search list's two footers. The first inflates the results footer and
 * attaches its data's click listener to the button. The second inflates the loading footer and
 * binds nothing.
 */
@file:JvmName("SearchSegmentKt")

package fi.hs.android.search

import fi.hs.android.recyclerviewsegment.BindingDelegate
import fi.hs.android.recyclerviewsegment.BindingDelegateImpl
import fi.hs.android.search.databinding.SearchListFooterBinding
import fi.hs.android.search.databinding.SearchLoadingFooterBinding

/**
 * The listener is set on every bind, so a reused view takes the handler of whichever data is bound
 * to it now.
 */
val footerDelegate: BindingDelegate<FooterDelegateData, SearchListFooterBinding> = BindingDelegateImpl(SearchListFooterBinding::inflate) { binding: SearchListFooterBinding, data: FooterDelegateData ->
    binding.searchListButton.setOnClickListener(data.onClickListener)
}

// The loading footer has nothing to bind.
val loadingDelegate: BindingDelegate<Any, SearchLoadingFooterBinding> = BindingDelegateImpl(SearchLoadingFooterBinding::inflate) { _: SearchLoadingFooterBinding, _: Any -> }
