/*
 * Maps the content layout's views into four slots and does no other binding work. With no
 * includes, variables or observed fields, each pass only clears the single invalidation bit.
 */
package fi.hs.android.article.databinding;

import fi.hs.android.article.R;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


public class ArticleActivityContentBindingImpl extends ArticleActivityContentBinding  {

    @Nullable
    public static final IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Null because this layout includes no other layouts. Its three children are found by id
        // in slots 1 to 3, and slot 0 is the root.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sectionHeaderLayout, 1);
        sViewsWithIds.put(R.id.sectionHeader, 2);
        sViewsWithIds.put(R.id.pager, 3);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public ArticleActivityContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ArticleActivityContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0, matching onFieldChange, which never reports a change.
        super(bindingComponent, root, 0
            , (fi.hs.android.article.ui.ArticleViewPager) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x1 is the only flag. It keeps hasPendingBindings true until executeBindings clears it.
     */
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
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing the mask is the whole pass, since nothing is bound here. A containing binding
        // that runs this through executeBindingsOn only resets its pending state.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
