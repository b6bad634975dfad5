package fi.hs.android.audio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.audio.BR;
import fi.hs.android.common.api.audio.Status;

public class AudioPlaylistControlPlayPauseButtonBindingImpl extends AudioPlaylistControlPlayPauseButtonBinding implements fi.hs.android.audio.generated.callback.OnClickListener.Listener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(fi.hs.android.audio.R.id.playButton, 1);
        sViewsWithIds.put(fi.hs.android.audio.R.id.pauseButton, 2);
    }

    @NonNull
    public final android.widget.FrameLayout mboundView0;

    public AudioPlaylistControlPlayPauseButtonBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The root FrameLayout is slot 0, the play and pause images slots 1 and 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public AudioPlaylistControlPlayPauseButtonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        mCallback1 = new fi.hs.android.audio.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
        if (BR.handlers == variableId) {
            setHandlers((fi.hs.android.common.api.audio.AudioServiceBindingHandler) variable);
        }
        else if (BR.status == variableId) {
            setStatus((fi.hs.android.common.api.audio.AudioServiceStatus) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandlers(@Nullable fi.hs.android.common.api.audio.AudioServiceBindingHandler Handlers) {
        this.mHandlers = Handlers;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.handlers);
        super.requestRebind();
    }

    @Override
    public void setStatus(@Nullable fi.hs.android.common.api.audio.AudioServiceStatus Status) {
        this.mStatus = Status;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.status);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeStatusStatusObservableField((androidx.databinding.ObservableField<Status>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeStatusStatusObservableField(androidx.databinding.ObservableField<Status> StatusStatusObservableField, int fieldId) {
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
        androidx.databinding.ObservableField<Status> statusStatusObservableField = null;
        Status statusStatusObservableFieldGet = null;
        boolean playing = false;

        if ((dirtyFlags & 0xdL) != 0) {

                if (status != null) {
                    // read status.statusObservableField
                    statusStatusObservableField = status.getStatusObservableField();
                }
                updateRegistration(0, statusStatusObservableField);

                if (statusStatusObservableField != null) {
                    // read status.statusObservableField.get()
                    statusStatusObservableFieldGet = statusStatusObservableField.get();
                }
                // Pause shows while playing; play at every other status.
                playing = statusStatusObservableFieldGet == Status.PLAYING;
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.playButton.setVisibility(playing ? View.GONE : View.VISIBLE);
            this.pauseButton.setVisibility(playing ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            this.mboundView0.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // handlers
        fi.hs.android.common.api.audio.AudioServiceBindingHandler handlers = mHandlers;
        if ((handlers) != (null)) {
            handlers.onTogglePlayPause(callbackArg_0);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    public final android.view.View.OnClickListener mCallback1;
    /* flag mapping
        flag 0 (0x1L): status.statusObservableField
        flag 1 (0x2L): handlers
        flag 2 (0x4L): status
        flag 3 (0x8L): invalidate all
    flag mapping end*/
}
