/*
 * Inflates the shared loading row for an item of any type, with noOp2 as its bind step.
 */
package fi.hs.android.news

import com.fenravo.android.extensions.noOp2

import fi.hs.android.news.databinding.NewsShowMoreLoadingBinding
import fi.hs.android.recyclerviewsegment.BindingDelegateImpl

object LoadingDelegate :
    BindingDelegateImpl<Any, NewsShowMoreLoadingBinding>(NewsShowMoreLoadingBinding::inflate, noOp2)
