/*
 * Concrete generic header binding with three slots: a FrameLayout root at 0, a title
 * ExtendedAppearanceTextView at 1 found by its binding tag, and the content ConstraintLayout at 2
 * found by id. setTitle records bit 0x1 and requests a rebind, while invalidateAll records 0x2.
 * executeBindings takes and clears the bits under the lock, then copies the title into the text
 * view when either bit is set.
 */
package fi.hs.android.news.databinding;

import fi.hs.android.news.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView;
import fi.hs.android.news.BR;

public class NewsListGenericHeaderBindingImpl extends NewsListGenericHeaderBinding {

  public static final ViewDataBinding.IncludedLayouts sIncludes;

  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only content is looked up by id, and slot 2 must match the cast in the constructor.
    sViewsWithIds.put(R.id.content, 2);
  }

  public final FrameLayout mboundView0;

  public final ExtendedAppearanceTextView mboundView1;

  public NewsListGenericHeaderBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    // Three slots: the root, the tagged title view and the content view mapped by id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  public NewsListGenericHeaderBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (ConstraintLayout) bindings[2]
        );
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (ExtendedAppearanceTextView) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    // Marks the binding fully dirty so the first pass writes the title, null or not.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
      // Any other id is rejected with false, and a value that is not a String fails the cast.
      if (BR.title == variableId) {
        setTitle((String) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setTitle(String Title) {
    this.mTitle = Title;
    synchronized(this) {
      // OR-ing keeps any outstanding 0x2 invalidation.
      mDirtyFlags |= 0x1L;
    }
    // Notifies property listeners with the title id before the rebind is queued.
    notifyPropertyChanged(BR.title);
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
      // Snapshot and reset under the lock, so a title set during the pass raises a new bit and
      // rebind rather than being wiped.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String titleJava = mTitle;
    // After setTitle alone, 0x1 & 0x3 is non-zero, and after invalidateAll, 0x2 & 0x3 is. Either
    // way the current mTitle, null included, goes to the adapter.
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.mboundView1, titleJava);
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): title
      flag 1 (0x2L): null
    flag mapping end*/
}
