package fi.hs.android.audio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.audio.BR;
import fi.hs.android.audio.R;
import fi.hs.android.common.api.audio.AudioServiceStatus;
import fi.hs.android.common.api.audio.PlaylistItem;

public class AudioPlaylistDividerBindingImpl extends AudioPlaylistDividerBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;

    /**
     * Dirty bits: 0x1 index value, 0x2 status, 0x4 playlistItemAbove, 0x8 full rebind.
     */
    public long mDirtyFlags = -1L;

    public AudioPlaylistDividerBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    public AudioPlaylistDividerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observable slot, 0, for the status's index ObservableInt.
        super(bindingComponent, root, 1
        );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
        if (BR.status == variableId) {
            setStatus((AudioServiceStatus) variable);
        }
        else if (BR.playlistItemAbove == variableId) {
            setPlaylistItemAbove((PlaylistItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStatus(@Nullable AudioServiceStatus Status) {
        this.mStatus = Status;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.status);
        super.requestRebind();
    }
    @Override
    public void setPlaylistItemAbove(@Nullable PlaylistItem PlaylistItemAbove) {
        this.mPlaylistItemAbove = PlaylistItemAbove;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.playlistItemAbove);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeStatusIndexObservableField((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeStatusIndexObservableField(androidx.databinding.ObservableInt StatusIndexObservableField, int fieldId) {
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
        AudioServiceStatus status = mStatus;
        PlaylistItem playlistItemAbove = mPlaylistItemAbove;
        androidx.databinding.ObservableInt statusIndex = null;
        int statusIndexGet = 0;
        int playlistItemAbovePosition = 0;
        int colorLine = 0;

        if ((dirtyFlags & 0xfL) != 0) {
                if (status != null) {
                    // read status.getIndexObservableField()
                    statusIndex = status.getIndexObservableField();
                }
                updateRegistration(0, statusIndex);
                if (statusIndex != null) {
                    // read status.getIndexObservableField().get()
                    statusIndexGet = statusIndex.get();
                }
                if (playlistItemAbove != null) {
                    // read playlistItemAbove.getPosition()
                    playlistItemAbovePosition = playlistItemAbove.getPosition();
                }
            // The line under the playing row gives way to its background; the sections' dividers have
            // no item above and always show.
            colorLine = getColorFromResource(mboundView0, (statusIndex != null && playlistItemAbove != null && statusIndexGet == playlistItemAbovePosition) ? (R.color.transparent) : (R.color.white10));
        }
        if ((dirtyFlags & 0xfL) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, androidx.databinding.adapters.Converters.convertColorToDrawable(colorLine));
        }
    }

    @NonNull
    public final android.widget.FrameLayout mboundView0;

}
