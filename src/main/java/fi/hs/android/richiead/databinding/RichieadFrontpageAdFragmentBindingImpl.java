/*
 * Builds the frontpage ad fragment binding from an inflated root view and runs the binding life
 * cycle, which here has no variables or expressions to evaluate. mapBindings walks the view tree
 * once and fills a four-slot array: slot 0 holds the root, and slots 1 to 3 hold the views whose
 * ids sViewsWithIds lists. Dirty flags record whether a rebind is pending: invalidateAll sets them
 * and requests a rebind, and executeBindings clears them.
 */
package fi.hs.android.richiead.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.richiead.R;

public class RichieadFrontpageAdFragmentBindingImpl extends RichieadFrontpageAdFragmentBinding  {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // These slot numbers must match the indexes read in the three-argument constructor; for
    // example, coverDate at 1 becomes the TextView argument.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.coverDate, 1);
    sViewsWithIds.put(R.id.coverLogo, 2);
    sViewsWithIds.put(R.id.adContainer, 3);
  }
  @NonNull
  public final LinearLayout mboundView0;

  public RichieadFrontpageAdFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  public RichieadFrontpageAdFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[3]
        , (TextView) bindings[1]
        , (ImageView) bindings[2]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the root's tag, removing the layout tag string once mapBindings has read it.
    this.mboundView0.setTag(null);
    // Stores the binding on the root view so that it can later be fetched from that view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Value 1 is the only dirty bit this binding uses.
        mDirtyFlags = 0x1L;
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
    // Accepts any variable id and reports it as set, although no variable is stored.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  @Override
  public void executeBindings() {
    synchronized(this) {
        // Nothing is bound, so the only effect is to clear the flags, after which
        // hasPendingBindings returns false.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
