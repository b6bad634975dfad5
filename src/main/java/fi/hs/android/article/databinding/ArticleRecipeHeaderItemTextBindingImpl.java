/*
 * Binds a RecipeHeaderItemData to a single MultiAppearanceTextView root by writing the data's text
 * into its first text slot. setData and invalidateAll only mark bits in mDirtyFlags and request a
 * rebind. executeBindings takes and clears the bits under the lock, then updates the view. Inside
 * the item layout, the parent passes the data in and runs this binding's executeBindings as part
 * of its own pass.
 */
package fi.hs.android.article.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.article.BR;
import fi.hs.android.article.delegate.RecipeHeaderItemData;
import fi.hs.android.common.ui.textviews.MultiAppearanceTextView;

public class ArticleRecipeHeaderItemTextBindingImpl extends ArticleRecipeHeaderItemTextBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;

    public ArticleRecipeHeaderItemTextBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 1 view: the text view at index 0, which is also the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    public ArticleRecipeHeaderItemTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means there are no observables, so onFieldChange never matches.
        super(bindingComponent, root, 0
            , (MultiAppearanceTextView) bindings[0]
            );
        this.text.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 means everything is stale; together with 0x1 from setData it forms the 0x3
                // mask used in executeBindings.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false and leaves mData unchanged.
        if (BR.data == variableId) {
            setData((RecipeHeaderItemData) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setData(@Nullable RecipeHeaderItemData Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and zeroed in one synchronized step, so a setData during the pass
            // marks the next one instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RecipeHeaderItemData data = mData;
        String dataTextJavaLangString = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With null data the string stays null, and null is written to the view.
                if (data != null) {
                    // read data.text
                    dataTextJavaLangString = data.getText();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Only the first text slot is set here; this binding does not touch the view's other
            // slots.
            this.text.setText1(dataTextJavaLangString);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
