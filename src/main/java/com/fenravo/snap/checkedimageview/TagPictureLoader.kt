/*
 * The binding adapter for checkedImageViewImageUrl lives as a default method, and implementers
 * supply the remote config. That config is read when the adapter runs and is passed with the image
 * view, URL and tagRequestOptions to updateImageUrlImpl.
 */
package com.fenravo.snap.checkedimageview

import androidx.databinding.BindingAdapter
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.databinding.updateImageUrlImpl
import info.ljungqvist.yaol.Observable

interface TagPictureLoader {
    val remoteConfigComponent: Observable<RemoteConfig>

    @BindingAdapter("checkedImageViewImageUrl")
    fun checkedImageViewImageUrl(viewWithCheckMarkLinearLayout: ImageViewWithCheckMarkLinearLayout, imageUrl: String?) {
        viewWithCheckMarkLinearLayout.image?.let { dest ->
            updateImageUrlImpl(
                remoteConfigComponent.value,
                dest,
                imageUrl,
                tagRequestOptions
            ) {
                // This block is handed to updateImageUrlImpl and sets the same placeholder
                // drawable that tagRequestOptions uses.
                setImageResource(R.drawable.checked_image_view_placeholder)
            }
        }
    }
}
