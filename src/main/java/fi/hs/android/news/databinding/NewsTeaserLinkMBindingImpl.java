/*
 * Binds a NewsSegment.Data to a constraint-layout teaser that includes an image layout and an
 * S/M/L/XL content layout. setData stores the value and sets a dirty bit. executeBindings later
 * reads highlight and negative from the data, passes the data to both included bindings, and sets
 * the root's highlight state, negative state and click handling, then runs the included bindings.
 * Bits in mDirtyFlags, changed under synchronized(this), decide which groups run. The first pass
 * after construction also sets the content size to "M".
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

import fi.hs.android.common.ui.CustomStateConstraintLayout;
import fi.hs.android.news.BR;

public class NewsTeaserLinkMBindingImpl extends NewsTeaserLinkMBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    // Three binding slots: index 0 is the root, 1 the image include and 2 the content include; the
    // constructor's casts depend on this order.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    sIncludes.setIncludes(0,
        new String[] {"news_teaser_image", "news_teaser_s_m_l_xl_content"},
        new int[] {1, 2},
        new int[] {R.layout.news_teaser_image,
            R.layout.news_teaser_s_m_l_xl_content});
    sViewsWithIds = null;
  }
  @NonNull
  public final CustomStateConstraintLayout mboundView0;

  public NewsTeaserLinkMBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  public NewsTeaserLinkMBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 2 gives ids 0 and 1, the two cases handled in onFieldChange for the image
    // and content includes.
    super(bindingComponent, root, 2
        , (fi.hs.android.news.databinding.NewsTeaserSMLXlContentBinding) bindings[2]
        , (fi.hs.android.news.databinding.NewsTeaserImageBinding) bindings[1]
        );
    // Registers both includes as contained bindings of this one; executeBindingsOn at the end of
    // executeBindings runs them.
    setContainedBinding(this.content);
    setContainedBinding(this.image);
    this.mboundView0 = (CustomStateConstraintLayout) bindings[0];
    // The tag was only needed to find this view during mapBindings, so it is cleared after lookup.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks everything dirty so the first executeBindings applies the data group and the fixed
    // size.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only invalidateAll sets 0x8, and only this bit triggers setSize("M"). 0x8 & 0xc = 0x8,
        // which is non-zero, so the data group also runs even if setData was never called.
        mDirtyFlags = 0x8L;
    }
    image.invalidateAll();
    content.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Pending if this binding has dirty bits or either include does; the includes are checked
        // after the lock is released.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (image.hasPendingBindings()) {
        return true;
    }
    if (content.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only BR.data is accepted; any other id returns false, so the caller can tell this layout has
    // no such variable.
    if (BR.data == variableId) {
      setData((fi.hs.android.news.NewsSegment.Data) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setData(@Nullable fi.hs.android.news.NewsSegment.Data Data) {
    // The field is written before bit 0x4 is set, so a pass that sees the bit reads the new value.
    this.mData = Data;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    // Observers hear of the change right away, but requestRebind only schedules executeBindings
    // and does not run it now.
    notifyPropertyChanged(BR.data);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Includes are bound separately, so each one receives the same owner explicitly.
    image.setLifecycleOwner(lifecycleOwner);
    content.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Local field 0 is the image include and 1 the content include; any other id falls through
        // and returns false.
        return onChangeImage((fi.hs.android.news.databinding.NewsTeaserImageBinding) object, fieldId);
      case 1 :
        return onChangeContent((fi.hs.android.news.databinding.NewsTeaserSMLXlContentBinding) object, fieldId);
    }
    return false;
  }
  public final boolean onChangeImage(fi.hs.android.news.databinding.NewsTeaserImageBinding ImageBinding, int fieldId) {
    // Only a BR._all notification sets bit 0x1; any other fieldId returns false. The bit is
    // outside the 0xc and 0x8 masks, so the resulting pass only reruns the includes through
    // executeBindingsOn.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeContent(fi.hs.android.news.databinding.NewsTeaserSMLXlContentBinding ContentBinding, int fieldId) {
    // Same rule as onChangeImage, using bit 0x2 for the content include.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Flags are copied and cleared under the lock. A setData arriving during binding then sets
      // fresh bits for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    fi.hs.android.news.NewsSegment.Data data = mData;
    java.lang.Boolean dataHighlight = null;
    java.lang.Boolean dataNegative = null;
    boolean safeUnboxDataHighlight = false;
    boolean safeUnboxDataNegative = false;

    // Mask 0xc joins the data bit (0x4) and the full-invalidate bit (0x8). With null data, both
    // Booleans stay null and safeUnbox turns them into false, so the root shows neither state.
    if ((dirtyFlags & 0xcL) != 0) {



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
    if ((dirtyFlags & 0xcL) != 0) {

      // Both includes get the same data object; their own bindings run at the end of this method.
      content.setData(data);
      image.setData(data);
      fi.hs.android.common.databinding.BindingUtilsKt.stateHighlight(this.mboundView0, safeUnboxDataHighlight);
      fi.hs.android.common.databinding.BindingUtilsKt.stateNegative(this.mboundView0, safeUnboxDataNegative);
      // Click handling on the root is reset from the data each time the data group runs, even when
      // the data is null.
      fi.hs.android.news.NewsBindingUtilsKt.onArticleClick(this.mboundView0, data);
    }
    if ((dirtyFlags & 0x8L) != 0) {

      // The size never changes, so it is set only on the full-invalidate pass, not on every
      // setData.
      content.setSize("M");
    }
    // Includes run last, after they have received the new data and size, so they update in this
    // same pass.
    executeBindingsOn(image);
    executeBindingsOn(content);
  }
  /**
   * The all-ones start value is replaced with 0x8 by invalidateAll in the constructor; after that,
   * bits change only under synchronized(this).
   */
  public  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): image
      flag 1 (0x2L): content
      flag 2 (0x4L): data
      flag 3 (0x8L): null
    flag mapping end*/
}
