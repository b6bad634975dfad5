/*
 * Implements the not-logged-in binding by showing the root layout only while the observable
 * showLogin flag is true. The login button is located through the id table built in the static
 * block, and the root is found without an id. setShowLogin registers the observable as local field
 * 0 and sets dirty bit 0x1. Change notifications from that observable reach onChangeShowLogin,
 * which sets the same bit, and executeBindings applies visibility when 0x1 or the
 * full-invalidation bit 0x2 is set.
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
import fi.hs.android.saved.R;

public class SavedNotLoggedInFragmentBindingImpl extends SavedNotLoggedInFragmentBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Maps the button's view id to slot 1 of the bindings array that mapBindings fills; slot 0
    // holds the root.
    sViewsWithIds.put(R.id.loginButton, 1);
  }

  // views
  @NonNull
  public final android.widget.LinearLayout mboundView0;

  public long mDirtyFlags = -1L;

  public SavedNotLoggedInFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Two slots, one for the root layout and one for the login button.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  public SavedNotLoggedInFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 1
        , (com.fenravo.snap.button.SnapButton) bindings[1]
        );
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
    if (BR.showLogin == variableId) {
      setShowLogin((androidx.databinding.ObservableBoolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setShowLogin(@Nullable ObservableBoolean ShowLogin) {
    // Moves the change listener onto the new observable before storing it, so a replaced flag no
    // longer affects visibility.
    updateRegistration(0, ShowLogin);
    this.mShowLogin = ShowLogin;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.showLogin);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeShowLogin((androidx.databinding.ObservableBoolean) object, fieldId);
    }
    return false;
  }

  public final boolean onChangeShowLogin(androidx.databinding.ObservableBoolean object, int fieldId) {
    // Only whole-object change notifications mark the flag dirty; any other field id is ignored
    // and reported as no change.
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

    androidx.databinding.ObservableBoolean showLogin = mShowLogin;
    boolean showLoginGet = false;

    long flag = dirtyFlags & 0x3L;
    if (flag != 0) {
      // With no flag bound, the value stays false and the prompt layout is hidden.
      if (showLogin != null)  {
        showLoginGet = showLogin.get();
      }
    }

    if ((dirtyFlags & 0x3L) != 0) {
      BindingUtilsKt.viewVisibleIf(this.mboundView0, showLoginGet);
    }
  }
}
