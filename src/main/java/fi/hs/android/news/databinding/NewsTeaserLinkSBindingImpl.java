/*
 * Binds a NewsSegment.Data to a linear-layout teaser that includes one S/M/L/XL content layout.
 * The include is kept in a field of this class and is not observed for changes, so onFieldChange
 * always returns false. setData sets dirty bit 0x1. executeBindings then passes the data to the
 * include and sets the root's highlight state, negative state and click handling. On the
 * full-invalidate pass it also sets size "S", and it finishes by running the include.
 */
package fi.hs.android.news.databinding;

import fi.hs.android.news.R;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import fi.hs.android.common.ui.CustomStateLinearLayout;
import fi.hs.android.news.BR;

public class NewsTeaserLinkSBindingImpl extends NewsTeaserLinkSBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    // Two slots: 0 is the root layout and 1 the content include, matching the casts in the
    // constructor.
    sIncludes = new ViewDataBinding.IncludedLayouts(2);
    sIncludes.setIncludes(0,
        new String[] {"news_teaser_s_m_l_xl_content"},
        new int[] {1},
        new int[] {R.layout.news_teaser_s_m_l_xl_content});
    sViewsWithIds = null;
  }
  @NonNull
  public final fi.hs.android.news.databinding.NewsTeaserSMLXlContentBinding mboundView0;
  @NonNull
  public final CustomStateLinearLayout mboundView01;

  public NewsTeaserLinkSBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  public NewsTeaserLinkSBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields: the include is only registered as a contained binding, not watched for
    // change events.
    super(bindingComponent, root, 0
        );
    this.mboundView0 = (fi.hs.android.news.databinding.NewsTeaserSMLXlContentBinding) bindings[1];
    setContainedBinding(this.mboundView0);
    this.mboundView01 = (CustomStateLinearLayout) bindings[0];
    this.mboundView01.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the full-invalidate bit. It lies inside the 0x3 mask, so the data group runs, and
        // it alone triggers setSize("S").
        mDirtyFlags = 0x2L;
    }
    // The include is invalidated too, so it rebinds completely on the next pass.
    mboundView0.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in the include counts here because executeBindings runs it.
    if (mboundView0.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.data == variableId) {
      setData((fi.hs.android.news.NewsSegment.Data) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setData(@Nullable fi.hs.android.news.NewsSegment.Data Data) {
    this.mData = Data;
    synchronized(this) {
      // 0x1 is the data bit. Setting data reruns the data group under mask 0x3 but not the size
      // block, which checks 0x2.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.data);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    mboundView0.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No local fields exist, so no id can match and the method returns false.
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Copying and clearing under the lock keeps a concurrent setData's bit for the next pass.
      mDirtyFlags = 0;
    }
    fi.hs.android.news.NewsSegment.Data data = mData;
    java.lang.Boolean dataHighlight = null;
    java.lang.Boolean dataNegative = null;
    boolean safeUnboxDataHighlight = false;
    boolean safeUnboxDataNegative = false;

    // For example, after only setData the flags are 0x1, and 0x1 & 0x3 = 0x1, so this block runs
    // while the size block (0x2) is skipped. Null data yields false for both states.
    if ((dirtyFlags & 0x3L) != 0) {



                    // read data
                    if (data != null) {
                      // read data.highlight
                      dataHighlight = data.getHighlight();
                      // read data.negative
                      dataNegative = data.getNegative();
                    }
                    // read safeUnbox(data.highlight)
                    safeUnboxDataHighlight = androidx.databinding.ViewDataBinding.safeUnbox(dataHighlight);
                    // read safeUnbox(data.negative)
                    safeUnboxDataNegative = androidx.databinding.ViewDataBinding.safeUnbox(dataNegative);
    }
    if ((dirtyFlags & 0x3L) != 0) {

      mboundView0.setData(data);
      // Highlight, negative and click handling all come from the same data; null data gives false,
      // false and null.
      fi.hs.android.common.databinding.BindingUtilsKt.stateHighlight(this.mboundView01, safeUnboxDataHighlight);
      fi.hs.android.common.databinding.BindingUtilsKt.stateNegative(this.mboundView01, safeUnboxDataNegative);
      fi.hs.android.news.NewsBindingUtilsKt.onArticleClick(this.mboundView01, data);
    }
    if ((dirtyFlags & 0x2L) != 0) {

      // The size is fixed for this layout, so it is applied only on full invalidation, not on
      // every data change.
      mboundView0.setSize("S");
    }
    // Runs the include's pending bindings in this pass so it shows the new data and size at once.
    executeBindingsOn(mboundView0);
  }
  /**
   * Starts as all ones; invalidateAll in the constructor replaces it with 0x2.
   */
  public  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): data
      flag 1 (0x2L): size
    flag mapping end*/
}
