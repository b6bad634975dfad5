package fi.hs.android.audio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fi.hs.android.audio.BR;
import fi.hs.android.common.api.audio.AudioServiceBindingHandler;

/**
 * The tablet form of the playlist's control panel: besides play/pause, the text and next, it has
 * previous, rewind and fast forward, the skip buttons telling their length in seconds. It has no
 * {@code panel} view (the panel that opens the player on phones).
 */
public class AudioPlaylistControlPanelBindingSw600dpImpl extends AudioPlaylistControlPanelBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven slots: the root holds the play/pause include, whose binding lands in slot 6.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0,
            new String[] {"audio_playlist_control_play_pause_button"},
            new int[] {6},
            new int[] {fi.hs.android.audio.R.layout.audio_playlist_control_play_pause_button});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView mboundView1;
    @NonNull
    public final android.widget.ImageView mboundView2;
    @NonNull
    public final android.widget.ImageView mboundView3;
    @NonNull
    public final android.widget.ImageView mboundView4;
    @NonNull
    public final android.widget.ImageView mboundView5;
    @NonNull
    public final fi.hs.android.audio.databinding.AudioPlaylistControlPlayPauseButtonBinding mboundView01;

    public AudioPlaylistControlPanelBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public AudioPlaylistControlPanelBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 for status.playlist and 1 for status.index.
        super(bindingComponent, root, 2
            , null
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView01 = (fi.hs.android.audio.databinding.AudioPlaylistControlPlayPauseButtonBinding) bindings[6];
        setContainedBinding(this.mboundView01);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.status == variableId) {
            setStatus((fi.hs.android.common.api.audio.AudioServiceStatus) variable);
        }
        else if (BR.currentItem == variableId) {
            setCurrentItem((fi.hs.android.common.api.audio.PlaylistItem) variable);
        }
        else if (BR.handlers == variableId) {
            setHandlers((AudioServiceBindingHandler) variable);
        }
        else if (BR.skipAmountSeconds == variableId) {
            setSkipAmountSeconds((java.lang.Integer) variable);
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
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.status);
        super.requestRebind();
    }
    @Override
    public void setCurrentItem(@Nullable fi.hs.android.common.api.audio.PlaylistItem CurrentItem) {
        this.mCurrentItem = CurrentItem;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.currentItem);
        super.requestRebind();
    }
    @Override
    public void setHandlers(@Nullable AudioServiceBindingHandler Handlers) {
        this.mHandlers = Handlers;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.handlers);
        super.requestRebind();
    }
    @Override
    public void setSkipAmountSeconds(int SkipAmountSeconds) {
        this.mSkipAmountSeconds = SkipAmountSeconds;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.skipAmountSeconds);
        super.requestRebind();
    }
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if ((localFieldId == 0 || localFieldId == 1) && fieldId == BR._all) {
            synchronized(this) {
                    // 0x1 status.playlist, 0x2 status.index
                    mDirtyFlags |= (localFieldId == 0) ? 0x1L : 0x2L;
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
        fi.hs.android.common.api.audio.PlaylistItem currentItem = mCurrentItem;
        AudioServiceBindingHandler handlers = mHandlers;
        int skipAmountSeconds = mSkipAmountSeconds;
        androidx.databinding.ObservableField<java.util.List<fi.hs.android.common.api.audio.PlaylistItem>> statusPlaylist = null;
        androidx.databinding.ObservableInt statusIndex = null;
        java.util.List<fi.hs.android.common.api.audio.PlaylistItem> statusPlaylistGet = null;
        int index = 0;
        boolean nextEnabled = false;
        boolean prevEnabled = false;

        if ((dirtyFlags & 0x47L) != 0) {
                if (status != null) {
                    statusPlaylist = status.getPlaylistObservableField();
                    statusIndex = status.getIndexObservableField();
                }
                updateRegistration(0, statusPlaylist);
                updateRegistration(1, statusIndex);
                if (statusPlaylist != null) {
                    statusPlaylistGet = statusPlaylist.get();
                }
                if (statusIndex != null) {
                    index = statusIndex.get();
                }
                // read status.index < status.playlist.size() - 1, and status.index > 0
                nextEnabled = index < ((statusPlaylistGet != null ? statusPlaylistGet.size() : 0) - 1);
                prevEnabled = index > 0;
        }
        if ((dirtyFlags & 0x47L) != 0) {
            this.mboundView2.setEnabled(prevEnabled);
            this.mboundView2.setImageTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(getColorFromResource(mboundView2, prevEnabled ? fi.hs.android.audio.R.color.white : fi.hs.android.audio.R.color.white30)));
            this.mboundView5.setEnabled(nextEnabled);
            this.mboundView5.setImageTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(getColorFromResource(mboundView5, nextEnabled ? fi.hs.android.audio.R.color.white : fi.hs.android.audio.R.color.white30)));
        }
        if ((dirtyFlags & 0x48L) != 0) {
            // read currentItem.playlistText
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, currentItem != null ? currentItem.getPlaylistText() : null);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // read @string/audio_rewind_seconds(skipAmountSeconds), @string/audio_fast_forward_seconds(skipAmountSeconds)
            this.mboundView3.setContentDescription(mboundView3.getResources().getString(fi.hs.android.audio.R.string.audio_rewind_seconds, skipAmountSeconds));
            this.mboundView4.setContentDescription(mboundView4.getResources().getString(fi.hs.android.audio.R.string.audio_fast_forward_seconds, skipAmountSeconds));
        }
        if ((dirtyFlags & 0x50L) != 0) {
            // handlers::onClickPrev, ::onClickRewind, ::onClickFastForward, ::onClickNext
            this.mboundView2.setOnClickListener(handlers == null ? null : handlers::onClickPrev);
            this.mboundView3.setOnClickListener(handlers == null ? null : handlers::onClickRewind);
            this.mboundView4.setOnClickListener(handlers == null ? null : handlers::onClickFastForward);
            this.mboundView5.setOnClickListener(handlers == null ? null : handlers::onClickNext);
            this.mboundView01.setHandlers(handlers);
        }
        if ((dirtyFlags & 0x44L) != 0) {
            this.mboundView01.setStatus(status);
        }
        executeBindingsOn(mboundView01);
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): status.playlist
        flag 1 (0x2L): status.index
        flag 2 (0x4L): status
        flag 3 (0x8L): currentItem
        flag 4 (0x10L): handlers
        flag 5 (0x20L): skipAmountSeconds
        flag 6 (0x40L): invalidate all
    flag mapping end*/
}
