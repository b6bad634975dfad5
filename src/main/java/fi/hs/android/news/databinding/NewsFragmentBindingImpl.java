/*
 * Concrete binding for the news fragment layout, which has no variables and no expressions. A
 * static table maps three view ids to array slots so mapBindings can find them, and the root
 * LinearLayout sits at slot 0. The dirty-bit cycle only marks the binding pending until its first
 * rebind clears the flag, and executeBindings writes nothing to any view.
 */
package fi.hs.android.news.databinding;

import fi.hs.android.news.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenravo.android.ui.RecyclerViewTouchDelegate;


public class NewsFragmentBindingImpl extends NewsFragmentBinding {

  public static final ViewDataBinding.IncludedLayouts sIncludes;

  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slots 1 to 3 receive the views with these ids. The slot numbers must match the casts in the
    // constructor, for example recyclerView at slot 3.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.swipeRefresh, 1);
    sViewsWithIds.put(R.id.swipeRefreshContent, 2);
    sViewsWithIds.put(R.id.recyclerView, 3);
  }

  public NewsFragmentBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    // Four slots: the root plus the three views mapped by id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  public NewsFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[0]
        , (RecyclerView) bindings[3]
        , (SwipeRefreshLayout) bindings[1]
        , (RecyclerViewTouchDelegate) bindings[2]
        );
    // Clears the root's binding tag now that it is held in frameInternalLayout.
    this.frameInternalLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
  public boolean setVariable(int variableId, Object variable)  {
    // Returns true for every id without storing anything, since the layout declares no variables.
    return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Only clears the flag so that hasPendingBindings turns false, because there are no
      // expressions to evaluate.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
