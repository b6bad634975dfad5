/*
 * Declares the typed view handles and the two bindable inputs, an EditionCover and an
 * IssueLayoutData, for the edition cover layout. A concrete subclass implements the setters and
 * pushes the values into the views. The constructor receives views that the caller has already
 * located, and inflate builds a binding from the news_edition_cover layout.
 */
package fi.hs.android.news.databinding;

import fi.hs.android.news.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import fi.hs.android.common.api.issue.IssueLayoutData;
import fi.hs.android.common.api.model.EditionCover;
import fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView;

public abstract class NewsEditionCoverBinding extends ViewDataBinding {
  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ExtendedAppearanceTextView header;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Backing fields read by the getters. The subclass setters assign them and mark the binding
   * dirty, so writing a field directly skips that marking and leaves the views stale.
   */
  @Bindable
  public IssueLayoutData mLayoutData;

  @Bindable
  public EditionCover mData;

  public NewsEditionCoverBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView coverImage, ExtendedAppearanceTextView header, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coverImage = coverImage;
    this.header = header;
    this.recyclerView = recyclerView;
  }

  public abstract void setLayoutData(@Nullable IssueLayoutData layoutData);

  @Nullable
  public IssueLayoutData getLayoutData() {
    return mLayoutData;
  }

  public abstract void setData(@Nullable EditionCover data);

  @Nullable
  public EditionCover getData() {
    return mData;
  }

  /**
   * Inflates news_edition_cover and returns its binding through ViewDataBinding's lookup.
   * component is the binding component, which the implementation needs for picture loading, and
   * attachToRoot has LayoutInflater's meaning.
   */
  @NonNull
  @Deprecated
  public static NewsEditionCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NewsEditionCoverBinding>inflateInternal(inflater, R.layout.news_edition_cover, root, attachToRoot, component);
  }
}
