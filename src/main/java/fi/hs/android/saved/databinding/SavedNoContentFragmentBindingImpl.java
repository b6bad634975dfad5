/*
 * Implements the empty-screen binding by showing the root layout only while the observable flag is
 * true. setNoSavedArticles registers the ObservableBoolean as local field 0 and sets bit 0x1.
 * Later changes inside that object reach onFieldChange, which sets the same bit, and the library
 * then rebinds. executeBindings copies and clears the mask under the lock and recomputes
 * visibility when bit 0x1 or the full-invalidation bit 0x2 is set.
 */
package fi.hs.android.saved.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.common.databinding.BindingUtilsKt;
import fi.hs.android.saved.BR;

public class SavedNoContentFragmentBindingImpl extends SavedNoContentFragmentBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  // views
  @NonNull
  public final android.widget.LinearLayout mboundView0;

  public long mDirtyFlags = -1L;

  public SavedNoContentFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  public SavedNoContentFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One local field slot, used for the registration of the observable flag.
    super(bindingComponent, root, 1);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.noSavedArticles == variableId) {
      setNoSavedArticles((androidx.databinding.ObservableBoolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setNoSavedArticles(@Nullable ObservableBoolean NoSavedArticles) {
    // Moves the change listener to the new observable, so a replaced flag no longer marks this
    // binding dirty.
    updateRegistration(0, NoSavedArticles);
    this.mNoSavedArticles = NoSavedArticles;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.noSavedArticles);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeNoSavedArticles((androidx.databinding.ObservableBoolean) object, fieldId);
    }
    return false;
  }

  public final boolean onChangeNoSavedArticles(androidx.databinding.ObservableBoolean object,
      int fieldId) {
    // Only whole-object notifications (BR._all, which ObservableBoolean.set sends) count;
    // returning true tells the library that a rebind is needed.
    if (fieldId != BR._all) {
        return false;
    }
    synchronized(this) {
        this.mDirtyFlags |= 0x1L;
    }
    return true;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }

    androidx.databinding.ObservableBoolean noSavedArticles = mNoSavedArticles;
    boolean noSavedArticlesGet = false;

    long flag = dirtyFlags & 0x3L;
    if (flag != 0) {
      // A null observable leaves the value false, so the layout stays hidden until a flag is bound
      // and set to true.
      if (noSavedArticles != null)  {
        noSavedArticlesGet = noSavedArticles.get();
      }
    }

    // Mask 0x3 covers both the flag bit and full invalidation, so the first pass after
    // construction always applies visibility.
    if ((dirtyFlags & 0x3L) != 0) {
      BindingUtilsKt.viewVisibleIf(this.mboundView0, noSavedArticlesGet);
    }
  }
}
