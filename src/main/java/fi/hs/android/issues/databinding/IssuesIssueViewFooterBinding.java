/*
 * Declares the footer binding that the cover bindings drive: date and title TextViews plus four
 * nullable inputs held in public fields. Subclasses implement the setters. Each cover binding
 * calls them, then runs executeBindingsOn(footer) in the same pass so the values show at once.
 */
package fi.hs.android.issues.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.common.api.issue.IssueLayoutData;

public abstract class IssuesIssueViewFooterBinding extends ViewDataBinding {
  @NonNull
  public final TextView dateView;

  @NonNull
  public final TextView titleView;

  /**
   * The cover bindings pass their EditionLayoutData or FacsimileLayoutData here, so both types are
   * IssueLayoutData.
   */
  @Nullable
  public IssueLayoutData mData;

  /**
   * Cover bindings set 2 for edition covers and 1 for facsimile covers.
   */
  @Nullable
  public Integer mTitleLines;

  @Nullable
  public String mTitle;

  @Nullable
  public String mDate;

  public IssuesIssueViewFooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dateView, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dateView = dateView;
    this.titleView = titleView;
  }

  public abstract void setData(@Nullable IssueLayoutData data);

  public abstract void setTitleLines(@Nullable Integer titleLines);

  public abstract void setTitle(@Nullable String title);

  public abstract void setDate(@Nullable String date);
}
