package fi.hs.android.article.databinding;

import fi.hs.android.article.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import fi.hs.android.article.BR;
import fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView;

/**
 * Binds the total-HTML layout and applies the top padding to its root frame. The frame is the root
 * at slot 0, and the two error texts are found by id at slots 1 and 2. setTopPadding sets bit 0x1,
 * invalidateAll sets 0x2, and executeBindings applies the padding whenever either bit is set.
 */
public class ArticleContentTotalHtmlBindingImpl extends ArticleContentTotalHtmlBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.totalHtmlError, 1);
    sViewsWithIds.put(R.id.totalHtmlOfflineError, 2);
  }

  public long mDirtyFlags = -1L;

  public ArticleContentTotalHtmlBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  public ArticleContentTotalHtmlBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 0, the root, becomes frame, and slots 1 and 2 become the general and offline error
    // texts in that order.
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[0]
        , (ExtendedAppearanceTextView) bindings[1]
        , (ExtendedAppearanceTextView) bindings[2]
        );
    this.frame.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the full-refresh bit, so the first pass applies the current mTopPadding, which is
        // zero unless set before the pass.
        mDirtyFlags = 0x2L;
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
    if (BR.topPadding == variableId) {
      // The value is unboxed, so passing null throws NullPointerException.
      setTopPadding((int) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setTopPadding(int TopPadding) {
    // The field is written before the flag is set, so the pass that the flag triggers reads the
    // new value.
    this.mTopPadding = TopPadding;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.topPadding);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reading and clearing under the lock means a padding set during this pass sets 0x1 again
      // for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int topPadding = mTopPadding;

    if ((dirtyFlags & 0x3L) != 0) {
      // Only the top padding changes and the other three sides stay as they were. For example,
      // setTopPadding(48) sets dirty 0x1, which passes the 0x3 mask, so the frame's top padding
      // becomes 48 pixels.
      ViewBindingAdapter.setPaddingTop(this.frame, topPadding);
    }
  }
}
