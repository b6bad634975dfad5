/*
 * Concrete binding for the sections header. It maps the root FrameLayout and the title TextView,
 * binds no variables and observes nothing. Its dirty-flag cycle therefore only sets one bit when
 * invalidated and clears it when bindings run.
 */
package fi.hs.android.audio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.audio.R;

public class AudioPlaylistSectionsHeaderBindingImpl extends AudioPlaylistSectionsHeaderBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Two slots: 0 is the tagged root and 1 is the title, found by its id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleText, 1);
    }

    /**
     * Starts with every bit set so the binding counts as pending, until the constructor's
     * invalidateAll sets it to 0x1.
     */
    public long mDirtyFlags = -1L;

    public AudioPlaylistSectionsHeaderBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps two view slots, with no included layouts, using the id table built above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public AudioPlaylistSectionsHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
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
            // Reports any id as set without storing anything, as the layout declares no variables.
            return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



    @Override
    public void executeBindings() {
        synchronized(this) {
            // No view depends on data, so this only clears the flag hasPendingBindings reads.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public final android.widget.FrameLayout mboundView0;

}
