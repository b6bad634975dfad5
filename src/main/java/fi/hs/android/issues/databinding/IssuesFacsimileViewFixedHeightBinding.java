/*
 * Declares what the fixed-height facsimile binding exposes: the included footer and overlay
 * bindings, a RatioImageView, and the current FacsimileLayoutData. The subclass implements setData
 * and stores the value in mData; getData only returns that field, which is null until set. The
 * static inflate inflates the fixed-height facsimile layout through the data binding library and
 * casts the result to this type.
 */
package fi.hs.android.issues.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.common.api.issue.FacsimileLayoutData;
import fi.hs.android.common.ui.RatioImageView;

import fi.hs.android.issues.R;

public abstract class IssuesFacsimileViewFixedHeightBinding extends ViewDataBinding {
  @NonNull
  public final IssuesIssueViewFooterBinding footer;

  @NonNull
  public final RatioImageView image;

  @NonNull
  public final IssuesIssueViewLoadingOverlayBinding overlay;

  /**
   * Written by the subclass's setData and read by executeBindings there; it starts null.
   */
  @Nullable
  public FacsimileLayoutData mData;

  public IssuesFacsimileViewFixedHeightBinding(Object _bindingComponent, View _root,
      int _localFieldCount, IssuesIssueViewFooterBinding footer, RatioImageView image,
      IssuesIssueViewLoadingOverlayBinding overlay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.footer = footer;
    this.image = image;
    this.overlay = overlay;
  }

  public abstract void setData(@Nullable FacsimileLayoutData data);

  public FacsimileLayoutData getData() {
      return mData;
  }

  @Deprecated
  public static IssuesFacsimileViewFixedHeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast throws ClassCastException if the binding created for this layout is not this type.
    return (IssuesFacsimileViewFixedHeightBinding) ViewDataBinding.inflateInternal(inflater, R.layout.issues_facsimile_view_fixed_height, root, attachToRoot, component);
  }
}
