/*
 * Declares the load button handle and the bindable IssueLayoutData for the cover's load-button
 * layout. Concrete subclasses implement setLayoutData and bind the data to the views.
 */
package fi.hs.android.news.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.fenravo.snap.button.SnapButton;

import fi.hs.android.common.api.issue.IssueLayoutData;

public abstract class NewsEditionCoverLoadButtonBinding extends ViewDataBinding {
  @NonNull
  public final SnapButton loadButton;

  /**
   * Read by getLayoutData. A subclass's setLayoutData assigns it and also marks the binding dirty.
   */
  @Bindable
  public IssueLayoutData mLayoutData;

  public NewsEditionCoverLoadButtonBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SnapButton loadButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadButton = loadButton;
  }

  public abstract void setLayoutData(@Nullable IssueLayoutData layoutData);

  @Nullable
  public IssueLayoutData getLayoutData() {
    return mLayoutData;
  }
}
