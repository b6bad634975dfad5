/*
 * Binds the article head title layout, a CustomStateFrameLayout root that includes
 * article_component_title, by forwarding the Article to the included ArticleComponentTitleBinding.
 * setArticle sets bit 0x1 and requests a rebind; executeBindings then pushes the article into the
 * child and runs the child's pending bindings. Invalidation, pending-binding checks and the
 * lifecycle owner are all passed on to the child, so parent and child bind as one.
 */
package fi.hs.android.article.databinding;

import fi.hs.android.article.R;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import fi.hs.android.article.BR;
import fi.hs.android.common.api.model.Article;
import fi.hs.android.common.ui.CustomStateFrameLayout;

public class ArticleHeadTitleBindingImpl extends ArticleHeadTitleBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Two slots: the root at index 0 includes article_component_title, and that layout's
        // binding is placed in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, 
            new String[] {"article_component_title"},
            new int[] {1},
            new int[] {R.layout.article_component_title});
        sViewsWithIds = null;
    }
    @NonNull
    public final CustomStateFrameLayout mboundView01;
    @NonNull
    public final ArticleComponentTitleBinding mboundView0;

    public ArticleHeadTitleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public ArticleHeadTitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: nothing observable is watched, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (ArticleComponentTitleBinding) bindings[1];
        // Registers the child as contained in this binding, so it is bound through this binding's
        // passes.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (CustomStateFrameLayout) bindings[0];
        this.mboundView01.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 lies inside the 0x3 mask, so the next pass re-sends the article to the
                // child even if setArticle was never called.
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, so a full rebind refreshes all of its views and not only
        // its article.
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
        // Work pending in the child also counts, because executeBindings runs it.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.article == variableId) {
            setArticle((Article) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setArticle(@Nullable Article Article) {
        this.mArticle = Article;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.article);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding receives the same owner, so any lifecycle-aware expressions inside
        // it follow this binding's lifecycle.
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Article article = mArticle;
        if ((dirtyFlags & 0x3L) != 0) {

            // A null article is passed through to the child unchanged.
            this.mboundView0.setArticle(article);
        }
        // Runs even when no bit was set, so a change pending only in the child still gets bound.
        executeBindingsOn(mboundView0);
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
