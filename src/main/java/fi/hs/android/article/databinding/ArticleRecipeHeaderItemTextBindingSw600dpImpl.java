/*
 * Binds a RecipeHeaderItemData to a single MultiAppearanceTextView and fills two of its text
 * slots. The first slot gets the data's title, a string resource id resolved through the root
 * view's Context; the third gets the data's text. It follows the same dirty-flag cycle as
 * ArticleRecipeHeaderItemTextBindingImpl, extends the same abstract type, and differs only in what
 * executeBindings writes.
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

public class ArticleRecipeHeaderItemTextBindingSw600dpImpl extends ArticleRecipeHeaderItemTextBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;

    public ArticleRecipeHeaderItemTextBindingSw600dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One view is collected: the text view at index 0, which is also the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    public ArticleRecipeHeaderItemTextBindingSw600dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
                // Invalidation bit 0x2, alongside 0x1 from setData; either one triggers the full
                // update in executeBindings.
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
        // Other variable ids return false without touching mData.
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
            // Taking and zeroing the flags together under the lock lets a concurrent setData mark
            // the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RecipeHeaderItemData data = mData;
        String dataTextJavaLangString = null;
        int dataTitle = 0;
        String dataTitleString = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // title is read as an int resource id, not as a string. It is turned into text
                // with the Context of this binding's root view, so that view's configuration picks
                // the string. With null data the id stays 0 and the text stays null.
                if (data != null) {
                    // read data.text
                    dataTextJavaLangString = data.getText();
                    // read data.title
                    dataTitle = data.getTitle();
                }


                // read getRoot().getContext().getString(data.title)
                dataTitleString = getRoot().getContext().getString(dataTitle);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Slot 1 gets the resolved title and slot 3 gets the text; this binding does not write
            // slot 2.
            this.text.setText1(dataTitleString);
            this.text.setText3(dataTextJavaLangString);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
