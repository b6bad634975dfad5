/*
 * Binds the audio player fragment layout, whose only bound content is the included control panel,
 * and forwards its three variables to that panel. Each setter stores its value, sets a bit
 * (handlers 0x2, status 0x4, data 0x8) and requests a rebind. executeBindings takes and clears the
 * bits under the lock, then passes on each variable whose own bit or the invalidate bit 0x10 is
 * set. It then runs the control panel's pending work, and invalidation, pending-work checks and
 * the lifecycle owner are all propagated to the panel as well.
 */
package fi.hs.android.audio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fi.hs.android.audio.BR;

public class AudioPlayerFragmentBindingImpl extends AudioPlayerFragmentBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The control panel layout is included inside root view 0 and its binding fills slot 1 of
        // the 3-slot array, while the view pager takes slot 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"audio_player_control_panel"},
            new int[] {1},
            new int[] {fi.hs.android.audio.R.layout.audio_player_control_panel});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(fi.hs.android.audio.R.id.viewPager, 2);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public AudioPlayerFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public AudioPlayerFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 1, for the control panel binding watched as local field 0.
        super(bindingComponent, root, 1
            , (fi.hs.android.audio.databinding.AudioPlayerControlPanelBinding) bindings[1]
            , (androidx.viewpager.widget.ViewPager) bindings[2]
            );
        // Making the control panel a contained binding routes its rebind requests through this
        // binding, whose executeBindings runs it.
        setContainedBinding(this.controlPanel);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x10 belongs to every mask in executeBindings, so all three variables are forwarded again;
     * the control panel is invalidated too because it keeps its own flags.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        controlPanel.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (controlPanel.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * An unknown id returns false without changing anything, and a value of the wrong type fails
     * its cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.handlers == variableId) {
            setHandlers((fi.hs.android.common.api.audio.AudioServiceBindingHandler) variable);
        }
        else if (BR.status == variableId) {
            setStatus((fi.hs.android.common.api.audio.AudioServiceStatus) variable);
        }
        else if (BR.data == variableId) {
            setData((fi.hs.android.audio.player.AudioPlayerFragment.Data) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Like the other two setters, records the value and a bit, then defers the view work to a
     * scheduled rebind.
     */
    public void setHandlers(@Nullable fi.hs.android.common.api.audio.AudioServiceBindingHandler Handlers) {
        this.mHandlers = Handlers;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.handlers);
        super.requestRebind();
    }
    public void setStatus(@Nullable fi.hs.android.common.api.audio.AudioServiceStatus Status) {
        this.mStatus = Status;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.status);
        super.requestRebind();
    }
    public void setData(@Nullable fi.hs.android.audio.player.AudioPlayerFragment.Data Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        controlPanel.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeControlPanel((fi.hs.android.audio.databinding.AudioPlayerControlPanelBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Sets bit 0x1 on a whole-object notification from the control panel and reports it as
     * handled; other property ids return false.
     */
    public final boolean onChangeControlPanel(fi.hs.android.audio.databinding.AudioPlayerControlPanelBinding ControlPanel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * The control panel's setters only store values and mark bits, so calling them here and then
     * executeBindingsOn makes the panel apply the new values in this same pass.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        fi.hs.android.common.api.audio.AudioServiceBindingHandler handlers = mHandlers;
        fi.hs.android.common.api.audio.AudioServiceStatus status = mStatus;
        fi.hs.android.audio.player.AudioPlayerFragment.Data data = mData;


        // Data is forwarded on invalidate (0x10) or a new data object (0x8), and 0x12 and 0x14 do
        // the same for handlers and status; a null variable is forwarded as null.
        if ((dirtyFlags & 0x18L) != 0) {

            this.controlPanel.setData(data);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            this.controlPanel.setHandlers(handlers);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            this.controlPanel.setStatus(status);
        }
        executeBindingsOn(controlPanel);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
