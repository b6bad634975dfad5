/*
 * Binds a RecipeHeaderItemData to a recipe header item. The icon gets the data's icon resource,
 * and the same data object is handed to an included text layout bound by
 * ArticleRecipeHeaderItemTextBinding. The parent owns that child binding and forwards
 * invalidation, pending-binding checks and the lifecycle owner to it. At the end of each
 * executeBindings it runs the child's bindings at once, so both update in the same pass.
 */
package fi.hs.android.article.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import fi.hs.android.article.BR;
import fi.hs.android.article.R;
import fi.hs.android.article.delegate.RecipeHeaderItemData;

public class ArticleRecipeHeaderItemBindingImpl extends ArticleRecipeHeaderItemBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    static {
        // Three binding slots in total: the root at 0, the icon at 1 and the included layout at 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // Declares that the root (index 0) contains one include, the
        // article_recipe_header_item_text layout, whose binding mapBindings stores in slot 2.
        sIncludes.setIncludes(0, 
            new String[] {"article_recipe_header_item_text"},
            new int[] {2},
            new int[] {R.layout.article_recipe_header_item_text});
    }
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final ArticleRecipeHeaderItemTextBinding mboundView0;

    public ArticleRecipeHeaderItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ArticleRecipeHeaderItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, so onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ConstraintLayout) bindings[0]
            );
        this.icon.setTag(null);
        this.mboundView0 = (ArticleRecipeHeaderItemTextBinding) bindings[2];
        // Registers the included binding as a child of this one.
        setContainedBinding(this.mboundView0);
        this.tagContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, so a full rebind of the parent also redraws the text.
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
        // Reports pending work if either the parent or the child has unbound changes.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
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
            // 0x1 marks the data as replaced. 0x2 from invalidateAll has the same effect in
            // executeBindings, since both fall under the 0x3 mask.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so the included binding follows the same lifecycle.
        mboundView0.setLifecycleOwner(lifecycleOwner);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RecipeHeaderItemData data = mData;
        int dataIconRes = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // With null data the resource id stays 0, and null is passed to the child.
                if (data != null) {
                    // read data.iconRes
                    dataIconRes = data.getIconRes();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.icon.setImageResource(dataIconRes);
            // The child only stores the data and schedules itself here; its views change in
            // executeBindingsOn below.
            this.mboundView0.setData(data);
        }
        // Runs the child's pending bindings now, within this pass, rather than waiting for its own
        // scheduled rebind.
        executeBindingsOn(mboundView0);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
