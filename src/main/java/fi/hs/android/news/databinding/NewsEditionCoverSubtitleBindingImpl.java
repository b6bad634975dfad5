/*
 * Implements the subtitle binding for a layout whose root is a CustomStateLinearLayout holding one
 * ExtendedAppearanceTextView. setSubtitle records dirty bit 0x1 and requests a rebind.
 * executeBindings later takes and clears the bits under the object lock, and writes the text into
 * the view only when a relevant bit is set. invalidateAll records bit 0x2, so the next pass writes
 * the current subtitle even if setSubtitle was never called.
 */
package fi.hs.android.news.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import fi.hs.android.common.ui.CustomStateLinearLayout;
import fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView;
import fi.hs.android.news.BR;

public class NewsEditionCoverSubtitleBindingImpl extends NewsEditionCoverSubtitleBinding {

  public static final ViewDataBinding.IncludedLayouts sIncludes;

  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Null means no view is looked up by id, so mapBindings finds both views through their binding
    // tags.
    sViewsWithIds = null;
  }

  public final CustomStateLinearLayout mboundView0;

  public final ExtendedAppearanceTextView mboundView1;

  public NewsEditionCoverSubtitleBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    // mapBindings fills a 2-slot array, with index 0 for the root and index 1 for the text view,
    // matching the casts in the next constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  public NewsEditionCoverSubtitleBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        );
    this.mboundView0 = (CustomStateLinearLayout) bindings[0];
    // Clears the binding tag now that the view is held in a field.
    this.mboundView0.setTag(null);
    this.mboundView1 = (ExtendedAppearanceTextView) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    // Marks everything dirty so the first executeBindings fills the text view.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Plain assignment rather than OR, since 0x2 alone is enough for executeBindings, which
        // tests the mask 0x3.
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
      // Only the subtitle id is accepted. Any other id returns false and changes nothing, and a
      // value that is not a String fails the cast.
      if (BR.subtitle == variableId) {
        setSubtitle((String) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setSubtitle(String Subtitle) {
    this.mSubtitle = Subtitle;
    synchronized(this) {
      // OR-ing keeps a pending full invalidation (0x2) from being lost.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.subtitle);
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
      // Copying and zeroing under one lock means a setSubtitle that arrives during the pass sets a
      // fresh bit and triggers another rebind, instead of being cleared unseen.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String subtitleJava = mSubtitle;
    // Either bit triggers the write: 0x1 & 0x3 = 0x1 and 0x2 & 0x3 = 0x2. A null subtitle is
    // passed to the adapter as it is.
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.mboundView1, subtitleJava);
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): subtitle
      flag 1 (0x2L): null
    flag mapping end*/
}
