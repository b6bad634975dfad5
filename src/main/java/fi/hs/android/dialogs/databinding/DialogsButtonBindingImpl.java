/*
 * Binds text, a click listener and a defaultLook flag onto two text views inside a frame. Both
 * views get the same text and listener. defaultLook goes to viewVisibleIf for the first view and
 * to viewVisibleUnless for the second, which is the reverse of the bottom dialog button binding.
 * Setters set dirty bits and request a rebind, and executeBindings clears the bits under the lock
 * and applies only the affected groups.
 */
package fi.hs.android.dialogs.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.dialogs.BR;

public class DialogsButtonBindingImpl extends DialogsButtonBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  
  public static final SparseIntArray sViewsWithIds;
  
  @NonNull
  public final FrameLayout mboundView0;
  
  @NonNull
  public final TextView mboundView1;
  
  @NonNull
  public final TextView mboundView2;
  
  /**
   * Bits: 0x1 is defaultLook, 0x2 is the click listener, 0x4 is text and 0x8 is a full refresh.
   * The field starts with all bits set until invalidateAll in the constructor sets it to 0x8.
   */
  public long mDirtyFlags = -1L;
  
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  
  public DialogsButtonBindingImpl(DataBindingComponent bindingComponent, View root) {
    // No views are found by ID, so mapBindings fills the three slots with the tagged frame and the
    // two text views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  
  public DialogsButtonBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }
  
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }
  
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.defaultLook == variableId) {
      // The Boolean is unboxed, so null for defaultLook throws NullPointerException.
      setDefaultLook((Boolean) variable);
    }
    else if (BR.clickListener == variableId) {
      setClickListener((View.OnClickListener) variable);
    }
    else if (BR.text == variableId) {
      setText((String) variable);
    }
    else {
      variableSet = false;
    }
        return variableSet;
  }
  
  public void setDefaultLook(boolean DefaultLook) {
    this.mDefaultLook = DefaultLook;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.defaultLook);
    super.requestRebind();
  }
  
  public void setClickListener(@Nullable View.OnClickListener ClickListener) {
    this.mClickListener = ClickListener;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.clickListener);
    super.requestRebind();
  }
  
  public void setText(@Nullable String Text) {
    this.mText = Text;
    synchronized(this) {
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.text);
    super.requestRebind();
  }
  
  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean defaultLook = mDefaultLook;
    android.view.View.OnClickListener clickListener = mClickListener;
    java.lang.String text = mText;
    // 0xa means a listener change or a full refresh. Example: setText alone gives 0x4, so only the
    // block testing 0xc runs.
    if ((dirtyFlags & 0xaL) != 0) {
      this.mboundView1.setOnClickListener(clickListener);
      this.mboundView2.setOnClickListener(clickListener);
    }
    if ((dirtyFlags & 0xcL) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, text);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, text);
    }
    // 0x9 means a defaultLook change or a full refresh. Both views are updated from the same flag
    // in one pass.
    if ((dirtyFlags & 0x9L) != 0) {
      fi.hs.android.common.databinding.BindingUtilsKt.viewVisibleIf(this.mboundView1, defaultLook);
      fi.hs.android.common.databinding.BindingUtilsKt.viewVisibleUnless(this.mboundView2, defaultLook);
    }
  }
  
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
