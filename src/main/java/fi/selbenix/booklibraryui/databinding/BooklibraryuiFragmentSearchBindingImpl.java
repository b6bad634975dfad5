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
 * The booklibraryui_fragment_search layout holds no binding expressions: its views are found by id, and the root is slot 0.
 */
public class BooklibraryuiFragmentSearchBindingImpl extends BooklibraryuiFragmentSearchBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragmentSearchSearchView, 1);
        sViewsWithIds.put(R.id.fragmentSearchBookType, 2);
        sViewsWithIds.put(R.id.booklibraryui_search_no_results, 3);
        sViewsWithIds.put(R.id.booklibrary_search_initial_background, 4);
        sViewsWithIds.put(R.id.booklibrary_book_list_view, 5);
    }

    private long mDirtyFlags = -1L;

    public BooklibraryuiFragmentSearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private BooklibraryuiFragmentSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , bindings[5] != null ? fi.selbenix.booklibraryui.databinding.BooklibraryuiBookListViewBinding.bind((View) bindings[5]) : null
            , bindings[4] != null ? fi.selbenix.booklibraryui.databinding.BooklibraryuiSearchInitialBackgroundBinding.bind((View) bindings[4]) : null
            , (android.widget.TextView) bindings[3]
            , bindings[2] != null ? fi.selbenix.booklibraryui.databinding.BooklibraryuiSegmentedControlBookTypeBinding.bind((View) bindings[2]) : null
            , (androidx.appcompat.widget.SearchView) bindings[1]
            );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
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
    }
}
