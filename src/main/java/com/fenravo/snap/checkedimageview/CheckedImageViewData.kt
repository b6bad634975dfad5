/*
 * Bundles a tag with two observable booleans and a click handler so a checkable tag image can be
 * bound to it. The HashCode interface is delegated to a value built from the tag id alone. The
 * service-backed create ties follow to the service's set state for the tag and makes every click
 * toggle that tag in the service before any extra callback runs. onClickListener adapts the
 * handler for a View.
 */
package com.fenravo.snap.checkedimageview

import android.view.View
import androidx.databinding.ObservableBoolean
import fi.hs.android.common.api.UserTagsService
import fi.hs.android.common.api.providers.Tag
import fi.hs.android.recyclerviewsegment.HashCode
import fi.hs.android.recyclerviewsegment.hashCodeOf
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.android.primitive
import info.ljungqvist.yaol.immutableObservable

data class CheckedImageViewData(
    val tag: Tag,
    val follow: ObservableBoolean,
    val wasFollowed: ObservableBoolean,
    private val onClick: (View, CheckedImageViewData) -> Unit
) : HashCode by hashCodeOf(tag.id) {

    companion object {
        /**
         * Both dummy and create(tag) start unfollowed and ignore clicks.
         */
        val dummy = CheckedImageViewData(Tag.create(), ObservableBoolean(false), ObservableBoolean(false)) { _, _ ->
        }

        fun create(tag: Tag) = CheckedImageViewData(tag, ObservableBoolean(false), ObservableBoolean(false)) { _, _ ->
        }

        /**
         * wasFollowed defaults to a constant false, and primitive converts each observable into
         * the ObservableBoolean the constructor expects.
         */
        fun create(
            userTagsService: UserTagsService,
            tag: Tag,
            wasFollowed: Observable<Boolean> = immutableObservable(false),
            onClick: ((View, CheckedImageViewData) -> Unit)? = null
        ) = CheckedImageViewData(
            tag,
            userTagsService.isSetObservable(tag.id).primitive(),
            wasFollowed.primitive()
        ) { view, data ->
            // Toggle the followed state of the tag before passing the click on
            userTagsService.toggle(tag.id)
            // With a null onClick, a click only toggles the tag.
            onClick?.invoke(view, data)
        }
    }

    /**
     * The listener captures this, so the handler receives the same data object the view was bound
     * with.
     */
    val onClickListener = View.OnClickListener { onClick(it, this) }
}
