/*
 * Binds a NativeDialogConfiguration and a dismiss listener onto the bottom dialog's views. Each
 * setter stores its value, sets a dirty bit, notifies observers and requests a rebind.
 * executeBindings later takes and clears the bits under the lock and updates only the views those
 * bits affect. Header and description text come from functions in the configuration, called with
 * the root view's context. The dismiss listener goes on the image view.
 */
package fi.hs.android.dialogs.databinding;

import fi.hs.android.dialogs.R;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import fi.hs.android.common.api.providers.NativeDialogConfiguration;
import fi.hs.android.common.databinding.BindingUtilsKt;
import fi.hs.android.dialogs.BR;
import fi.hs.android.dialogs.DialogButtonLayout;

import kotlin.jvm.functions.Function1;

public class DialogsBottomDialogBindingImpl extends DialogsBottomDialogBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  
  public static final SparseIntArray sViewsWithIds;
  
  @NonNull
  public final FrameLayout mboundView0;
  
  @NonNull
  public final TextView mboundView1;
  
  @NonNull
  public final TextView mboundView2;
  
  @NonNull
  public final ImageView mboundView3;
  
  /**
   * Bits: 0x1 is the dismiss listener, 0x2 is data and 0x4 is a full refresh. The field starts at
   * -1, with all bits set, and invalidateAll in the constructor narrows it to 0x4.
   */
  public long mDirtyFlags = -1L;
  
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Puts the view with ID buttons in slot 4 of the mapped array, which the constructor casts to
    // DialogButtonLayout.
    sViewsWithIds.put(R.id.buttons, 4);
  }
  
  public DialogsBottomDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
    // mapBindings fills a five-slot array. Slots 0 to 3 are read below as the bound views, and
    // slot 4 is the buttons view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  
  public DialogsBottomDialogBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (DialogButtonLayout) bindings[4]);
    this.mboundView0 = (FrameLayout) bindings[0];
    // The mapped views' tags are cleared, and only the root is given a tag, by setRootTag.
    this.mboundView0.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (ImageView) bindings[3];
    this.mboundView3.setTag(null);
    setRootTag(root);
    // Schedules the first bind, so the views are set even if no variable is ever assigned.
    invalidateAll();
  }
  
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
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
  
  /**
   * Returns false for a variable ID this layout does not use, and nothing is stored. A value of
   * the wrong type fails the cast.
   */
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.dismissListener == variableId) {
      setDismissListener((View.OnClickListener) variable);
    }
    else if (BR.data == variableId) {
      setData((NativeDialogConfiguration) variable);
    }
    else {
      variableSet = false;
    }
        return variableSet;
  }
  
  public void setDismissListener(@Nullable View.OnClickListener DismissListener) {
    this.mDismissListener = DismissListener;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.dismissListener);
    super.requestRebind();
  }
  
  public void setData(@Nullable NativeDialogConfiguration Data) {
    this.mData = Data;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.data);
    super.requestRebind();
  }
  
  @Override
  public void executeBindings() {
    // The bits are copied and cleared under the lock. A setter that runs during binding therefore
    // sets new bits and requests another pass.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    View.OnClickListener dismissListener = mDismissListener;
    String dataHeaderText = null;
    String dataDescriptionText = null;
    NativeDialogConfiguration data = mData;
    Function1<Context, String> dataDescriptionTextGet = null;
    Function1<Context, String> dataHeaderTextGet = null;
    // 0x6 covers a data change or a full refresh. If data is null, or a text function is null,
    // that text stays null.
    if((dirtyFlags & 0x6L) != 0) {
      if(data != null) {
        dataDescriptionTextGet = data.getDescriptionText();
        dataHeaderTextGet = data.getHeaderText();
      }
      if(dataDescriptionTextGet != null) {
          dataDescriptionText = dataDescriptionTextGet.invoke(getRoot().getContext());
      }
      if(dataHeaderTextGet != null) {
          dataHeaderText = dataHeaderTextGet.invoke(getRoot().getContext());
      }
    }
    // Example: after only setData the flags are 0x2, so both texts update and the listener block,
    // which tests 0x5, is skipped.
    if((dirtyFlags & 0x6L) != 0) {
      TextViewBindingAdapter.setText(this.mboundView1, dataHeaderText);
      BindingUtilsKt.textOrGone(this.mboundView2, dataDescriptionText);
    }
    // The listener is set again after a listener change or a full refresh. A null listener is
    // passed on unchanged.
    if ((dirtyFlags & 0x5L) != 0) {
      this.mboundView3.setOnClickListener(dismissListener);
    }
  }
  
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
