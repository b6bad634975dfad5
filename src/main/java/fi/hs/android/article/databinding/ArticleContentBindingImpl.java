package fi.hs.android.article.databinding;

import fi.hs.android.article.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.article.ui.ArticleSwipeRefreshLayout;
import fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView;

/**
 * Maps the three views of the article content layout into binding fields. It has no variables to
 * bind. The swipe-refresh layout is the root at slot 0, and sViewsWithIds places the frame and the
 * error message at slots 1 and 2 by their ids. Because there is nothing to bind, each binding pass
 * only clears the dirty flags.
 */
public class ArticleContentBindingImpl extends ArticleContentBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.baseView, 1);
    sViewsWithIds.put(R.id.errorMessage, 2);
  }

  public long mDirtyFlags = -1L;

  public ArticleContentBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Three slots: the root plus the two id-mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  public ArticleContentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The argument order follows the parent constructor: baseView from slot 1, errorMessage from
    // slot 2, and the root swipeRefresh from slot 0.
    super(bindingComponent, root, 0
        , (FrameLayout) bindings[1]
        , (ExtendedAppearanceTextView) bindings[2]
        , (ArticleSwipeRefreshLayout) bindings[0]
        );
    this.swipeRefresh.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Reports every id as accepted without storing anything, because the layout declares no
      // variables.
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Only clears the flags, so hasPendingBindings returns false after a pass.
      mDirtyFlags = 0;
    }
  }
}
