/*
 * Binds a NewsSegment.Data to a linear-layout teaser that includes the XS content layout. setData
 * stores the value and sets dirty bit 0x1. executeBindings then passes the data to the include,
 * sets the root's negative state, highlight state and click handling, and runs the include's
 * bindings. Bit 0x2, set only by invalidateAll, forces the same group on the first pass. No size
 * value is set for this variant.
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

public class NewsTeaserLinkXsBindingImpl extends NewsTeaserLinkXsBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    // Two slots: 0 is the root layout and 1 the XS content include, as the constructor's casts
    // expect.
    sIncludes = new ViewDataBinding.IncludedLayouts(2);
    sIncludes.setIncludes(0,
        new String[] {"news_teaser_xs_content"},
        new int[] {1},
        new int[] {R.layout.news_teaser_xs_content});
    sViewsWithIds = null;
  }
  @NonNull
  public final fi.hs.android.news.databinding.NewsTeaserXsContentBinding mboundView0;
  @NonNull
  public final CustomStateLinearLayout mboundView01;

  public NewsTeaserLinkXsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  public NewsTeaserLinkXsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields: the include is registered as a contained binding, but its changes are not
    // observed here.
    super(bindingComponent, root, 0
        );
    this.mboundView0 = (fi.hs.android.news.databinding.NewsTeaserXsContentBinding) bindings[1];
    setContainedBinding(this.mboundView0);
    this.mboundView01 = (CustomStateLinearLayout) bindings[0];
    this.mboundView01.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 lies inside the 0x3 mask used by executeBindings, so the first pass binds the data
        // group even with no data set.
        mDirtyFlags = 0x2L;
    }
    // The include is invalidated as well, so it rebinds fully when executeBindingsOn runs it.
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
    // The include's pending work counts as pending here because this binding executes it.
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
      // Bit 0x1 alone is enough to rerun the data group, since 0x1 & 0x3 is non-zero.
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
    // No local fields are registered, so the method returns false for every id.
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Flags are copied and cleared under the lock, so a setData during binding keeps its bit for
      // the next pass.
      mDirtyFlags = 0;
    }
    fi.hs.android.news.NewsSegment.Data data = mData;
    java.lang.Boolean dataHighlight = null;
    java.lang.Boolean dataNegative = null;
    boolean safeUnboxDataHighlight = false;
    boolean safeUnboxDataNegative = false;

    // Both bits trigger the same work: 0x1 after setData and 0x2 after invalidateAll. With null
    // data, safeUnbox turns the null Booleans into false.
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
      // Negative is applied before highlight here; each state comes from its own Boolean and is
      // false when the data or the value is null.
      fi.hs.android.common.databinding.BindingUtilsKt.stateNegative(this.mboundView01, safeUnboxDataNegative);
      fi.hs.android.common.databinding.BindingUtilsKt.stateHighlight(this.mboundView01, safeUnboxDataHighlight);
      fi.hs.android.news.NewsBindingUtilsKt.onArticleClick(this.mboundView01, data);
    }
    // Runs the include's bindings in this pass so it shows the new data at once.
    executeBindingsOn(mboundView0);
  }
  /**
   * Starts as all ones; invalidateAll in the constructor replaces it with 0x2.
   */
  public  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): data
      flag 1 (0x2L): null
    flag mapping end*/
}
