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
 * The booklibraryui_main_layout layout holds no binding expressions: its views are found by id, its includes by their root tags, and the root is slot 0.
 */
public class BooklibraryuiMainLayoutBindingImpl extends BooklibraryuiMainLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0,
            new String[] {"booklibraryui_miniplayer"},
            new int[] {5},
            new int[] {R.layout.booklibraryui_miniplayer});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.booklibraryui_top_tab_bar, 1);
        sViewsWithIds.put(R.id.booklibraryui_content_view, 2);
        sViewsWithIds.put(R.id.booklibraryui_waiting_for_content_progress, 3);
        sViewsWithIds.put(R.id.booklibraryui_content_loading_failed, 4);
        sViewsWithIds.put(R.id.booklibraryui_bottom_tab_bar, 6);
    }

    private long mDirtyFlags = -1L;

    public BooklibraryuiMainLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private BooklibraryuiMainLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.FrameLayout) bindings[2]
            , (fi.selbenix.booklibraryui.databinding.BooklibraryuiMiniplayerBinding) bindings[5]
            , (com.google.android.material.tabs.TabLayout) bindings[1]
            , (android.widget.ProgressBar) bindings[3]
            );
        setContainedBinding(this.booklibraryuiMiniplayer);
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        booklibraryuiMiniplayer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (booklibraryuiMiniplayer.hasPendingBindings()) {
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
        booklibraryuiMiniplayer.setLifecycleOwner(lifecycleOwner);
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
        executeBindingsOn(booklibraryuiMiniplayer);
    }
}
