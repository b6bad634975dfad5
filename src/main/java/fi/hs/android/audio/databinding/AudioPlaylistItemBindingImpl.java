/*
 * Concrete binding for a playlist row. It maps the row's containers, the play button, the included
 * play/pause control and the title, and styles the row by whether the service's current index
 * equals this item's position. Setters mark bits in mDirtyFlags, and the status's observable index
 * is watched in slot 0, so index changes also trigger a rebind. executeBindings recomputes the
 * match, picks the background, sets the two containers' visibility, forwards handlers and status
 * to the included control, and attaches two click listeners that both call onClickPlay.
 */
package fi.hs.android.audio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import fi.hs.android.audio.BR;
import fi.hs.android.audio.R;
import fi.hs.android.common.api.audio.AudioServiceBindingHandler;
import fi.hs.android.common.api.audio.AudioServiceStatus;
import fi.hs.android.common.api.audio.PlaylistItem;

@SuppressWarnings("unchecked")
public class AudioPlaylistItemBindingImpl extends AudioPlaylistItemBinding implements fi.hs.android.audio.generated.callback.OnClickListener.Listener {

    @Nullable
    public static final IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Seven view slots: 0 is the root, 1 to 4 are tagged views, 5 is the play/pause layout
        // included inside slot 4, and 6 is the title found by its id.
        sIncludes = new IncludedLayouts(7);
        sIncludes.setIncludes(4, 
            new String[] {"audio_playlist_control_play_pause_button"},
            new int[] {5},
            new int[] {R.layout.audio_playlist_control_play_pause_button});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 6);
    }

    /**
     * Bits: 0x1 status index changed, 0x2 status, 0x4 handlers, 0x8 playlist item, 0x10 full
     * refresh; -1 keeps everything pending until the constructor's invalidateAll.
     */
    public long mDirtyFlags = -1L;

    public AudioPlaylistItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public AudioPlaylistItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observable slot, used for the status's index.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageButton) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.FrameLayout) bindings[4];
        this.mboundView4.setTag(null);
        // The methods below use this included binding without a null check, so the layout must
        // contain the include.
        this.mboundView41 = (fi.hs.android.audio.databinding.AudioPlaylistControlPlayPauseButtonBinding) bindings[5];
        setContainedBinding(this.mboundView41);
        setRootTag(root);
        // listeners
        mCallback1 = new fi.hs.android.audio.generated.callback.OnClickListener(this, 1);
        mCallback2 = new fi.hs.android.audio.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        // A full refresh also invalidates the included play/pause control.
        mboundView41.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The included control's pending work counts here, since executeBindings runs it.
        if (mboundView41.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.status == variableId) {
            setStatus((AudioServiceStatus) variable);
        }
        else if (BR.handlers == variableId) {
            setHandlers((AudioServiceBindingHandler) variable);
        }
        else if (BR.playlistItem == variableId) {
            setPlaylistItem((PlaylistItem) variable);
        }
        else {
            // Unknown ids are reported back as not set.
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
    public void setHandlers(@Nullable AudioServiceBindingHandler Handlers) {
        this.mHandlers = Handlers;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.handlers);
        super.requestRebind();
    }
    @Override
    public void setPlaylistItem(@Nullable PlaylistItem PlaylistItem) {
        // Bit 0x8 makes the next pass compare the index against this item's position again.
        this.mPlaylistItem = PlaylistItem;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.playlistItem);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included control uses the same lifecycle owner.
        mboundView41.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeStatusIndexObservableField((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * Fired by the watched index; only BR._all, which ObservableInt.set reports, marks bit 0x1.
     */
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
            // Taking and clearing the flags under the lock lets setters called during binding
            // raise bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        fi.hs.android.common.api.audio.AudioServiceStatus status = mStatus;
        android.graphics.drawable.Drawable statusIndexIsPlaylistItemPositionMboundView1AndroidDrawableAudioPlaylistItemBackgroundSelectedMboundView1AndroidDrawableAudioPlaylistItemBackground = null;
        boolean statusIndexIsPlaylistItemPosition = false;
        androidx.databinding.ObservableInt statusIndex = null;
        fi.hs.android.common.api.audio.AudioServiceBindingHandler handlers = mHandlers;
        boolean statusIndexIsPlaylistItemPositionMboundView2ViewGoneViewVisible = false;
        fi.hs.android.common.api.audio.PlaylistItem playlistItem = mPlaylistItem;
        int statusIndexGet = 0;
        int playlistItemPosition = 0;
        boolean statusIndexIsPlaylistItemPositionMboundView4ViewVisibleViewGone = false;

        // 0x1b is index change, status, playlist item or full refresh; a handlers-only change
        // (0x4) skips the styling work.
        if ((dirtyFlags & 0x1bL) != 0) {


                if (status != null) {
                    // read status.getIndexObservableField()
                    statusIndex = status.getIndexObservableField();
                }
                // Re-registers slot 0 on the current status's index, so a new status moves the
                // listener; a null status passes null and only drops the old one.
                updateRegistration(0, statusIndex);


                // A null item or null index leaves 0, so the two can match by default. With no
                // status and an item at position 0, the row counts as selected. With index 3 and
                // position 3 it is selected; with index 3 and position 5 it is not.
                if (playlistItem != null) {
                    // read playlistItem.getPosition()
                    playlistItemPosition = playlistItem.getPosition();
                }
                if (statusIndex != null) {
                    // read status.getIndexObservableField().get()
                    statusIndexGet = statusIndex.get();
                }


                // read status.index.get() == playlistItem.position
                statusIndexIsPlaylistItemPosition = (statusIndexGet) == (playlistItemPosition);
            // Bits 0x40 and 0x20 record which branch was taken; they exist only in the local copy
            // and are never stored back.
            if((dirtyFlags & 0x1bL) != 0) {
                if(statusIndexIsPlaylistItemPosition) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


            // read status.index.get() == playlistItem.position ? @drawable/audio_playlist_item_background_selected : @drawable/audio_playlist_item_background
            statusIndexIsPlaylistItemPositionMboundView1AndroidDrawableAudioPlaylistItemBackgroundSelectedMboundView1AndroidDrawableAudioPlaylistItemBackground = ((statusIndexIsPlaylistItemPosition) ? (AppCompatResources.getDrawable(mboundView1.getContext(), R.drawable.audio_playlist_item_background_selected)) : (AppCompatResources.getDrawable(mboundView1.getContext(), R.drawable.audio_playlist_item_background)));
            // read status.index.get() != playlistItem.position
            statusIndexIsPlaylistItemPositionMboundView2ViewGoneViewVisible = (statusIndexGet) != (playlistItemPosition);
            // read status.index.get() == playlistItem.position
            statusIndexIsPlaylistItemPositionMboundView4ViewVisibleViewGone = (statusIndexGet) == (playlistItemPosition);
        }
        // Listeners are attached only on a full refresh, because the callbacks read the current
        // handlers and item at click time.
        if ((dirtyFlags & 0x10L) != 0) {
            this.mboundView1.setOnClickListener(mCallback1);
            this.mboundView3.setOnClickListener(mCallback2);
        }
        // viewVisibleIf gets opposite conditions for slots 2 and 4, so they always receive
        // opposite flags when the match changes.
        if ((dirtyFlags & 0x1bL) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView1, statusIndexIsPlaylistItemPositionMboundView1AndroidDrawableAudioPlaylistItemBackgroundSelectedMboundView1AndroidDrawableAudioPlaylistItemBackground);
            fi.hs.android.common.databinding.BindingUtilsKt.viewVisibleIf(this.mboundView2, statusIndexIsPlaylistItemPositionMboundView2ViewGoneViewVisible);
            fi.hs.android.common.databinding.BindingUtilsKt.viewVisibleIf(this.mboundView4, statusIndexIsPlaylistItemPositionMboundView4ViewVisibleViewGone);
        }
        // 0x14 is handlers changed or full refresh.
        if ((dirtyFlags & 0x14L) != 0) {
            this.mboundView41.setHandlers(handlers);
        }
        // 0x12 is status changed or full refresh.
        if ((dirtyFlags & 0x12L) != 0) {
            this.mboundView41.setStatus(status);
        }
        // Runs the included control's pending bindings in the same pass.
        executeBindingsOn(mboundView41);
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Handlers and item are read into locals at click time; with null handlers a click does
        // nothing. Both sources call onClickPlay with the clicked view and this row's item.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // handlers
                fi.hs.android.common.api.audio.AudioServiceBindingHandler handlers = mHandlers;
                // playlistItem
                fi.hs.android.common.api.audio.PlaylistItem playlistItem = mPlaylistItem;



                if ((handlers) != (null)) {
                    handlers.onClickPlay(callbackArg_0, playlistItem);
                }
                break;
            }
            // The image button follows the same path as a click on the row layout.
            case 2: {
                // localize variables for thread safety
                // handlers
                fi.hs.android.common.api.audio.AudioServiceBindingHandler handlers = mHandlers;
                // playlistItem
                fi.hs.android.common.api.audio.PlaylistItem playlistItem = mPlaylistItem;



                if ((handlers) != (null)) {
                    handlers.onClickPlay(callbackArg_0, playlistItem);
                }
                break;
            }
        }
    }

    @NonNull
    public final android.widget.FrameLayout mboundView0;
    @NonNull
    public final android.widget.LinearLayout mboundView1;
    @NonNull
    public final android.widget.FrameLayout mboundView2;
    @NonNull
    public final android.widget.ImageButton mboundView3;
    @NonNull
    public final android.widget.FrameLayout mboundView4;
    @Nullable
    public final fi.hs.android.audio.databinding.AudioPlaylistControlPlayPauseButtonBinding mboundView41;

    /**
     * Created once in the constructor and attached to their views only when executeBindings runs a
     * full refresh.
     */
    public final android.view.View.OnClickListener mCallback1;
    public final android.view.View.OnClickListener mCallback2;

}
