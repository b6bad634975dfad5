/*
 * Holds the Glide options shared by tag images and a data-binding adapter for the
 * checkedImageViewIsChecked attribute. @JvmField exposes the options as a plain static field.
 */
@file:JvmName("ImageViewWithCheckMarkLinearLayoutKt")

package com.fenravo.snap.checkedimageview

import androidx.databinding.BindingAdapter
import com.bumptech.glide.request.RequestOptions

@JvmField
val tagRequestOptions = RequestOptions()
    .centerInside()
    .placeholder(R.drawable.checked_image_view_placeholder)
    .error(R.drawable.checked_image_view_placeholder)

@BindingAdapter("checkedImageViewIsChecked")
fun checkedImageViewIsChecked(viewWithCheckMarkLinearLayout: ImageViewWithCheckMarkLinearLayout, isChecked: Boolean) {
    // Going through setChecked runs update but never calls the listener.
    viewWithCheckMarkLinearLayout.setChecked(isChecked)
}
