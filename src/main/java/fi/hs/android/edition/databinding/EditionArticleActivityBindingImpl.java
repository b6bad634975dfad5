package fi.hs.android.edition.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import fi.hs.android.edition.BR;
import fi.hs.android.edition.R;

/**
 * Binds edition_article_activity. The article content is included in the wrapper at slot 1; the
 * back button, the edition title and the toolbar items in the toolbar's row at slot 4. Nothing else
 * is bound, so executeBindings only flushes the included bindings.
 */
public class EditionArticleActivityBindingImpl extends EditionArticleActivityBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slots: 0 root, 1 content wrapper, 2 app bar, 3 toolbar, 4 toolbar row, 5 content,
        // 6 back button, 7 title, 8 toolbar items, 9 status bar background.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(1,
            new String[] {"article_activity_content"},
            new int[] {5},
            new int[] {R.layout.article_activity_content});
        sIncludes.setIncludes(4,
            new String[] {"article_back_button", "edition_toolbar_title", "article_toolbar_items"},
            new int[] {6, 7, 8},
            new int[] {R.layout.article_back_button, R.layout.edition_toolbar_title, R.layout.article_toolbar_items});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.editionStatusBarBackground, 9);
    }

    public EditionArticleActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public EditionArticleActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4
            , (fi.hs.android.article.databinding.ArticleBackButtonBinding) bindings[6]
            , (fi.hs.android.article.databinding.ArticleActivityContentBinding) bindings[5]
            , (fi.hs.android.edition.databinding.EditionToolbarTitleBinding) bindings[7]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[9]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            , (fi.hs.android.article.databinding.ArticleToolbarItemsBinding) bindings[8]
            );
        setContainedBinding(this.backButtonLayout);
        setContainedBinding(this.content);
        if (this.editionActivityTitle != null) {
            setContainedBinding(this.editionActivityTitle);
        }
        ((View) bindings[1]).setTag(null);
        this.editionAppBarLayout.setTag(null);
        this.toolbar.setTag(null);
        ((View) bindings[4]).setTag(null);
        setContainedBinding(this.toolbarItemLayout);
        setRootTag(root);
        invalidateAll();
    }

    private ViewDataBinding[] included() {
        return editionActivityTitle == null
            ? new ViewDataBinding[] {content, backButtonLayout, toolbarItemLayout}
            : new ViewDataBinding[] {content, backButtonLayout, toolbarItemLayout, editionActivityTitle};
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        for (ViewDataBinding binding : included()) {
            binding.invalidateAll();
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
        for (ViewDataBinding binding : included()) {
            if (binding.hasPendingBindings()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        for (ViewDataBinding binding : included()) {
            binding.setLifecycleOwner(lifecycleOwner);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId >= 0 && localFieldId < 4 && fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        for (ViewDataBinding binding : included()) {
            executeBindingsOn(binding);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): content
        flag 1 (0x2L): backButtonLayout
        flag 2 (0x4L): toolbarItemLayout
        flag 3 (0x8L): editionActivityTitle
        flag 4 (0x10L): null
    flag mapping end*/
}
