/*
 * Shows the name of the status's current TtsContent in the playlist activity's title view.
 * setStatus sets bit 0x2 and requests a rebind. executeBindings follows status to
 * contentObservableField, then get(), then getName(). It registers the observable field in slot 0
 * so that later changes to it come back through onFieldChange as bit 0x1. A null anywhere along
 * that chain leaves the title text null.
 */
package fi.hs.android.audio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fi.hs.android.audio.BR;

public class AudioPlaylistActivityBindingImpl extends AudioPlaylistActivityBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // These views have ids but no expressions and take array slots 2 to 4; the root (slot 0)
        // and the title (slot 1) are found by tag instead.
        sViewsWithIds.put(fi.hs.android.audio.R.id.toolbar, 2);
        sViewsWithIds.put(fi.hs.android.audio.R.id.changePlaylist, 3);
        sViewsWithIds.put(fi.hs.android.audio.R.id.fragment, 4);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public AudioPlaylistActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public AudioPlaylistActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, used for the content observable field of the status.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only the title's tag is cleared because it is the only child view with a binding
        // expression.
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the invalidate-all bit, covered by the 0x7 masks in executeBindings.
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.status == variableId) {
            setStatus((fi.hs.android.common.api.audio.AudioServiceStatus) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStatus(@Nullable fi.hs.android.common.api.audio.AudioServiceStatus Status) {
        this.mStatus = Status;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.status);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered field, so every other slot id returns false.
                return onChangeStatusContentObservableField((androidx.databinding.ObservableField<fi.hs.android.common.api.audio.TtsContent>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeStatusContentObservableField(androidx.databinding.ObservableField<fi.hs.android.common.api.audio.TtsContent> StatusContentObservableField, int fieldId) {
        // Only a whole-value change (BR._all) of the ObservableField marks it dirty; returning
        // true lets the base class request a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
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
        fi.hs.android.common.api.audio.AudioServiceStatus status = mStatus;
        java.lang.String tvStatusContentName = null;
        androidx.databinding.ObservableField<fi.hs.android.common.api.audio.TtsContent> tvStatusContent = null;
        fi.hs.android.common.api.audio.TtsContent tvStatusContentGet = null;

        // 0x7 combines content 0x1, status 0x2 and invalidate-all 0x4, so any of them re-reads the
        // whole chain.
        if ((dirtyFlags & 0x7L) != 0) {

                if (status != null) {
                    // read status.contentObservableField
                    tvStatusContent = status.getContentObservableField();
                }
                // Registering whatever field was read, null included, moves the listener from a
                // previous status's field to the current one.
                updateRegistration(0, tvStatusContent);

                if (tvStatusContent != null) {
                    // read (status.contentObservableField).get()
                    tvStatusContentGet = tvStatusContent.get();
                }

                if (tvStatusContentGet != null) {
                    // read ((status.contentObservableField).get()).name
                    tvStatusContentName = tvStatusContentGet.getName();
                }
        }
        // The same mask as above, so the text is set whenever the name was recomputed, even to
        // null.
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, tvStatusContentName);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): status.content
        flag 1 (0x2L): status
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
