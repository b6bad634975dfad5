/*
 * Shows a live indicator for a NewsSegment.Data. It uses a linear-layout root whose negative,
 * section-theme and highlight states come from the data, and the root is visible only when the
 * data's live article reports live. Its text view shows that article's live title. setData sets
 * dirty bit 0x1 and invalidateAll sets 0x2. executeBindings reads the nested values with a null
 * check at each level and applies them to the two views. There are no includes and no observed
 * fields.
 */
package fi.hs.android.news.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.common.api.model.SectionThemeHolder;
import fi.hs.android.common.ui.CustomStateLinearLayout;
import fi.hs.android.news.BR;

public class NewsTeaserLiveIndicator20BindingImpl extends NewsTeaserLiveIndicator20Binding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    // No includes and no extra id'd views; mapBindings fills slot 0 with the root and slot 1 with
    // the text view.
    sIncludes = null;
    sViewsWithIds = null;
  }
  @NonNull
  public final CustomStateLinearLayout mboundView0;
  @NonNull
  public final fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView mboundView1;

  public NewsTeaserLiveIndicator20BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  public NewsTeaserLiveIndicator20BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        );
    this.mboundView0 = (CustomStateLinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 lies inside the 0x3 mask, so the first pass binds every view. With no data set, the
        // indicator is hidden and the title is set to null.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // With no includes, only this binding's own bits count.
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
      // Bit 0x1 reruns the whole group, since the group's mask is 0x3.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.data);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No local fields exist, so the method returns false for every id.
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Flags are cleared under the lock, so a setData during binding keeps its bit for the next
      // pass.
      mDirtyFlags = 0;
    }
    // Every derived value starts as null or false, so a missing link in data, laneItem or
    // liveArticle leaves these defaults in place.
    String dataLaneItemSectionTheme = null;
    SectionThemeHolder dataLaneItem = null;
    java.lang.Boolean dataHighlight = null;
    boolean safeUnboxDataHighlight = false;
    fi.hs.android.news.NewsSegment.Data data = mData;
    fi.hs.android.common.api.model.LiveArticle dataLiveArticle = null;
    boolean dataLiveArticleLive = false;
    String dataLiveArticleLiveTitle = null;
    java.lang.Boolean dataNegative = null;
    boolean safeUnboxDataNegative = false;

    if ((dirtyFlags & 0x3L) != 0) {



                    // read data
                    if (data != null) {
                      // read data.laneItem
                      dataLaneItem = data.getLaneItem();
                      // read data.highlight
                      dataHighlight = data.getHighlight();
                      // read data.liveArticle
                      dataLiveArticle = data.getLiveArticle();
                      // read data.negative
                      dataNegative = data.getNegative();
                    }


                    // The section theme is read only when a lane item exists; otherwise null goes
                    // to stateSectionTheme.
                    if (dataLaneItem != null) {
                      // read data.laneItem.sectionTheme
                      dataLaneItemSectionTheme = dataLaneItem.getSectionTheme();
                    }
                    // read safeUnbox(data.highlight)
                    safeUnboxDataHighlight = androidx.databinding.ViewDataBinding.safeUnbox(dataHighlight);
                    // The title and the live flag come from the same live article. For example,
                    // data whose liveArticle is null gives live = false, so viewVisibleIf hides
                    // the root and the title is set to null.
                    if (dataLiveArticle != null) {
                      // read data.liveArticle.liveTitle
                      dataLiveArticleLiveTitle = dataLiveArticle.getLiveTitle();
                      // read data.liveArticle.live
                      dataLiveArticleLive = dataLiveArticle.isLive();
                    }
                    // read safeUnbox(data.negative)
                    safeUnboxDataNegative = androidx.databinding.ViewDataBinding.safeUnbox(dataNegative);
    }
    if ((dirtyFlags & 0x3L) != 0) {

      fi.hs.android.common.databinding.BindingUtilsKt.stateNegative(this.mboundView0, safeUnboxDataNegative);
      fi.hs.android.common.databinding.BindingUtilsKt.stateSectionTheme(this.mboundView0, dataLaneItemSectionTheme);
      fi.hs.android.common.databinding.BindingUtilsKt.stateHighlight(this.mboundView0, safeUnboxDataHighlight);
      // Visibility depends only on the live flag; the negative, section-theme and highlight states
      // are applied before it, even if the root ends up hidden.
      fi.hs.android.common.databinding.BindingUtilsKt.viewVisibleIf(this.mboundView0, dataLiveArticleLive);
      // The title is written to the child text view even when the root is hidden.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, dataLiveArticleLiveTitle);
    }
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
