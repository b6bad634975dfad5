package fi.selbenix.booklibraryui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fi.selbenix.booklibraryui.R;

/**
 * The booklibraryui_miniplayer layout holds no binding expressions: every view is found by its id and the root is slot 0.
 */
public class BooklibraryuiMiniplayerBindingImpl extends BooklibraryuiMiniplayerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.booklibraryui_miniplayer, 1);
        sViewsWithIds.put(R.id.booklibraryui_miniplayer_close, 2);
        sViewsWithIds.put(R.id.booklibraryui_miniplayer_play_pause, 3);
        sViewsWithIds.put(R.id.booklibraryui_miniplayer_progress_bar, 4);
        sViewsWithIds.put(R.id.booklibraryui_miniplayer_progress_bar_container, 5);
        sViewsWithIds.put(R.id.booklibraryui_miniplayer_remaining, 6);
        sViewsWithIds.put(R.id.booklibraryui_miniplayer_title, 7);
    }

    private long mDirtyFlags = -1L;

    public BooklibraryuiMiniplayerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private BooklibraryuiMiniplayerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        ((android.widget.FrameLayout) bindings[0]).setTag(null);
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
            return mDirtyFlags != 0;
        }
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
