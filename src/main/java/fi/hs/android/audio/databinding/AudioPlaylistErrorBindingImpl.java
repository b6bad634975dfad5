/*
 * Concrete binding for the playlist error layout that holds only the root FrameLayout and binds no
 * variables. Because of that, its dirty-flag cycle only sets one bit when invalidated and clears
 * it when bindings run.
 */
package fi.hs.android.audio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class AudioPlaylistErrorBindingImpl extends AudioPlaylistErrorBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;

    /**
     * Starts with every bit set so the binding counts as pending from the moment it exists, before
     * the constructor's invalidateAll narrows it to the single bit 0x1.
     */
    public long mDirtyFlags = -1L;

    public AudioPlaylistErrorBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps one view slot, the root, with no included layouts and no id lookups, since both
        // static tables are null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    public AudioPlaylistErrorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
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

    public boolean setVariable(int variableId, @Nullable Object variable) {
            // Reports any variable id as set, but stores nothing, because this layout declares no
            // variables.
            return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



    @Override
    public void executeBindings() {
        synchronized(this) {
            // No view depends on data, so running bindings only clears the flag that
            // hasPendingBindings reads.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public final android.widget.FrameLayout mboundView0;

}
