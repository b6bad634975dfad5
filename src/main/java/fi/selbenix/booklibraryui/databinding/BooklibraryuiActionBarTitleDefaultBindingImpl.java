package fi.selbenix.booklibraryui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import fi.selbenix.booklibraryui.R;

/**
 * The booklibraryui_action_bar_title_default layout holds no binding expressions: its views are found by id, its includes by their root tags, and the root is slot 0.
 */
public class BooklibraryuiActionBarTitleDefaultBindingImpl extends BooklibraryuiActionBarTitleDefaultBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0,
            new String[] {"booklibraryui_action_bar_title"},
            new int[] {1},
            new int[] {R.layout.booklibraryui_action_bar_title});
        sViewsWithIds = new SparseIntArray();
    }

    private long mDirtyFlags = -1L;

    public BooklibraryuiActionBarTitleDefaultBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private BooklibraryuiActionBarTitleDefaultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (fi.selbenix.booklibraryui.databinding.BooklibraryuiActionBarTitleBinding) bindings[1]
            );
        setContainedBinding(this.booklibraryuiActionBarTitle);
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        booklibraryuiActionBarTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (booklibraryuiActionBarTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        booklibraryuiActionBarTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(booklibraryuiActionBarTitle);
    }
}
