/*
 * Concrete binding for the playlist fragment: it maps the root LinearLayout, the included control
 * panel and the RecyclerView, then relays its variables into the panel binding. Each setter
 * records a bit in mDirtyFlags and requests a rebind, and changes inside the observable current
 * item set a bit through onFieldChange. executeBindings takes and clears the flags under the lock.
 * It forwards only values whose bit, or the full-refresh bit 0x40, is set, then runs the panel's
 * own pending bindings.
 */
package fi.hs.android.audio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.lifecycle.LifecycleOwner;

import fi.hs.android.audio.BR;
import fi.hs.android.audio.R;
import fi.hs.android.common.api.audio.AudioServiceBindingHandler;
import fi.hs.android.common.api.audio.AudioServiceStatus;
import fi.hs.android.common.api.audio.PlaylistItem;

@SuppressWarnings("unchecked")
public class AudioPlaylistFragmentBindingImpl extends AudioPlaylistFragmentBinding  {

    @Nullable
    public static final IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Three view slots: 0 is the root, 1 is the control panel included inside the root, and 2
        // is the RecyclerView found by its id.
        sIncludes = new IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"audio_playlist_control_panel"},
            new int[] {1},
            new int[] {R.layout.audio_playlist_control_panel});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 2);
    }

    /**
     * Bits: 0x1 panel changed, 0x2 current item, 0x4 handlers, 0x8 status, 0x10 skip amount, 0x40
     * full refresh; -1 keeps everything pending until the constructor's invalidateAll.
     */
    public long mDirtyFlags = -1L;

    public AudioPlaylistFragmentBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public AudioPlaylistFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local observable slots are tracked: 0 for the panel and 1 for the current item,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (fi.hs.android.audio.databinding.AudioPlaylistControlPanelBinding) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Marks the panel as contained in this binding so its rebinds are driven from here.
        setContainedBinding(this.panel);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        // The panel is invalidated as well, so a full refresh also reaches the views of the
        // included layout.
        panel.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the panel counts as pending here, since executeBindings is what runs it.
        if (panel.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ends up false for any id this layout does not declare, so the caller can tell the value
        // was not taken.
        boolean variableSet = true;
        if (BR.handlers == variableId) {
            setHandlers((AudioServiceBindingHandler) variable);
        }
        else if (BR.status == variableId) {
            setStatus((AudioServiceStatus) variable);
        }
        else if (BR.skipAmountSeconds == variableId) {
            // The cast unboxes the value, so a null skip amount throws a NullPointerException
            // here.
            setSkipAmountSeconds((int) variable);
        }
        else if (BR.currentItem == variableId) {
            setCurrentItem((ObservableField<PlaylistItem>) variable);
        }
        else if (BR.errorText == variableId) {
            setErrorText((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandlers(@Nullable AudioServiceBindingHandler Handlers) {
        this.mHandlers = Handlers;
        synchronized(this) {
            // Bit 0x4 makes the next executeBindings hand the handlers to the panel.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.handlers);
        super.requestRebind();
    }
    @Override
    public void setStatus(@Nullable AudioServiceStatus Status) {
        this.mStatus = Status;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.status);
        super.requestRebind();
    }
    @Override
    public void setSkipAmountSeconds(int SkipAmountSeconds) {
        this.mSkipAmountSeconds = SkipAmountSeconds;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.skipAmountSeconds);
        super.requestRebind();
    }
    @Override
    public void setCurrentItem(@Nullable ObservableField<PlaylistItem> CurrentItem) {
        // Moves the change listener in slot 1 from the previous observable to this one, so later
        // set() calls on it mark bit 0x2 through onChangeCurrentItem; passing null only drops the
        // old listener.
        updateRegistration(1, CurrentItem);
        this.mCurrentItem = CurrentItem;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.currentItem);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included panel uses the same lifecycle owner as this binding.
        panel.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot ids are those reserved by the constructor's field count and used with
        // updateRegistration.
        switch (localFieldId) {
            case 0 :
                return onChangePanel((fi.hs.android.audio.databinding.AudioPlaylistControlPanelBinding) object, fieldId);
            case 1 :
                return onChangeCurrentItem((androidx.databinding.ObservableField<fi.hs.android.common.api.audio.PlaylistItem>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangePanel(fi.hs.android.audio.databinding.AudioPlaylistControlPanelBinding Panel, int fieldId) {
        // Only a whole-object change (BR._all, which ObservableField.set reports) marks the panel
        // dirty; any other field id returns false and leaves the flags unchanged.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeCurrentItem(androidx.databinding.ObservableField<fi.hs.android.common.api.audio.PlaylistItem> CurrentItem, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock means a setter called while binding runs
        // raises new bits for the next pass instead of having them wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<fi.hs.android.common.api.audio.PlaylistItem> currentItem = mCurrentItem;
        fi.hs.android.common.api.audio.AudioServiceBindingHandler handlers = mHandlers;
        fi.hs.android.common.api.audio.PlaylistItem currentItemGet = null;
        fi.hs.android.common.api.audio.AudioServiceStatus status = mStatus;
        int skipAmountSeconds = mSkipAmountSeconds;

        // 0x42 is "current item changed or full refresh". For example, after only setCurrentItem
        // the flags are 0x2, so just the item is read and pushed to the panel. A null observable
        // leaves currentItemGet null, which clears the panel's item.
        if ((dirtyFlags & 0x42L) != 0) {
                if (currentItem != null) {
                    // read currentItem.get()
                    currentItemGet = currentItem.get();
                }
        }
        if ((dirtyFlags & 0x42L) != 0) {
            this.panel.setCurrentItem(currentItemGet);
        }
        // 0x44 is handlers changed or full refresh.
        if ((dirtyFlags & 0x44L) != 0) {
            this.panel.setHandlers(handlers);
        }
        // 0x50 is skip amount changed or full refresh.
        if ((dirtyFlags & 0x50L) != 0) {
            this.panel.setSkipAmountSeconds(skipAmountSeconds);
        }
        // 0x48 is status changed or full refresh.
        if ((dirtyFlags & 0x48L) != 0) {
            this.panel.setStatus(status);
        }
        // Runs the panel's pending bindings now, so its views update in the same pass as this
        // binding.
        executeBindingsOn(panel);
    }

    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public void setErrorText(@Nullable java.lang.String errorText) {
        this.mErrorText = errorText;
    }
}
