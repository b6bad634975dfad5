package fi.hs.android.mediagallery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.github.chrisbanes.photoview.PhotoView;

import fi.hs.android.common.api.model.BoaPicture;
import fi.hs.android.mediagallery.R$layout;

/**
 * Binding for media_gallery_item_fragment, with the single variable picture.
 */
public abstract class MediaGalleryItemFragmentBinding extends ViewDataBinding {
  @NonNull
  public final PhotoView mediaGalleryImage;

  @NonNull
  public final ImageView videoPlayIcon;

  /**
   * Read by executeBindings. Write it through setPicture so that a rebind is scheduled.
   */
  public BoaPicture mPicture;

  public MediaGalleryItemFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, PhotoView mediaGalleryImage, ImageView videoPlayIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mediaGalleryImage = mediaGalleryImage;
    this.videoPlayIcon = videoPlayIcon;
  }

  /**
   * Null is accepted and still handed to the picture loader.
   */
  public abstract void setPicture(@Nullable BoaPicture picture);

  @NonNull
  @Deprecated
  public static MediaGalleryItemFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The caller supplies the component, and binding needs it to provide a PictureLoader.
    return (MediaGalleryItemFragmentBinding)ViewDataBinding.<MediaGalleryItemFragmentBinding>inflateInternal(inflater, R$layout.media_gallery_item_fragment, root, attachToRoot, component);
  }

  @Nullable
  public BoaPicture getPicture() {
    return mPicture;
  }
}
