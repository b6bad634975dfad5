/*
 * Binds the sw600dp variant of the normal article content layout. Here the root is a
 * touch-delegate container at slot 0, and the recycler view is found by its id at slot 1. It
 * exposes the same content field as the default variant, so callers of the abstract binding need
 * not know which layout was inflated. There are no variables, and a binding pass only resets the
 * flags.
 */
package fi.hs.android.article.databinding;

import fi.hs.android.article.R;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenravo.android.ui.RecyclerViewTouchDelegate;

import fi.hs.android.article.ui.ArticleRecyclerView;

public class ArticleContentNormalBindingSw600dpImpl extends ArticleContentNormalBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.content, 1);
  }

  public long mDirtyFlags = -1L;

  @NonNull
  public final RecyclerViewTouchDelegate mboundView0;

  public ArticleContentNormalBindingSw600dpImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Two slots: the root container and the id-mapped recycler view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  public ArticleContentNormalBindingSw600dpImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (ArticleRecyclerView) bindings[1]
        );
    // The root container is kept only in this class, because the abstract binding declares only
    // content.
    this.mboundView0 = (RecyclerViewTouchDelegate) bindings[0];
    this.mboundView0.setTag(null);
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Accepts any id without storing anything, because the layout declares no variables.
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
