/*
 * Implements the toast binding by tracking which bound values changed in a bit mask and applying
 * only those on the next rebind. Each setter stores its value, sets its bit under the instance
 * lock and requests a rebind. executeBindings copies and clears the mask, then shows or hides the
 * icon view and sets the text view. Bit 0x1 is the icon flag, 0x2 is the text and 0x4 is a full
 * invalidation.
 */
package fi.hs.android.saved.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.common.databinding.BindingUtilsKt;
import fi.hs.android.saved.BR;

public class SavedArticleToastBindingImpl extends SavedArticleToastBinding {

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

  @NonNull
  public final android.widget.ImageView mboundView1;

  @NonNull
  public final android.widget.TextView mboundView2;

  /**
   * Starts with all bits set; invalidateAll in the constructor then narrows it to 0x4, so the
   * first pass applies both values.
   */
  public long mDirtyFlags = -1L;

  public SavedArticleToastBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Maps the layout into an array of three views (root, icon, text) with no includes and no id
    // lookups.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  public SavedArticleToastBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Zero local fields: neither value is an observable, so onFieldChange has nothing to watch and
    // always returns false.
    super(bindingComponent, root, 0);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.ImageView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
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
    // Returns false for an unknown variable id; a value of the wrong type fails on the cast.
    boolean variableSet = true;
    if (BR.showIcon == variableId) {
      setShowIcon((boolean) variable);
    }
    else if (BR.text == variableId) {
      setText((String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setShowIcon(boolean ShowIcon) {
    this.mShowIcon = ShowIcon;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.showIcon);
    super.requestRebind();
  }

  @Override
  public void setText(@Nullable String Text) {
    this.mText = Text;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.text);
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
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }

    boolean showIcon = false;
    java.lang.String text = null;

    // Both values are read if any bit in 0x7 is set; for example, a text-only change (0x2) reads
    // both values but updates only the text below.
    long flag = dirtyFlags & 0x7L;
    if (flag != 0) {
      showIcon = mShowIcon;
      text = mText;
    }

    // 0x5 covers the icon bit and full invalidation; the 0x6 check below covers the text bit and
    // full invalidation.
    if ((dirtyFlags & 0x5L) != 0) {
      BindingUtilsKt.viewVisibleIf(this.mboundView1, showIcon);
    }
    if ((dirtyFlags & 0x6L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, text);
    }
  }
}
