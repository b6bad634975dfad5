/*
 * Drives a download icon from an IssueLayoutData's observable status. The status sets the icon's
 * background tint and whether the root frame is hidden. setData and status changes set bits in
 * mDirtyFlags, and executeBindings recomputes both outputs whenever any of the three low bits is
 * set. Bits 0x8 and 0x10 exist only in the local copy during a pass and record whether the status
 * is LOADING.
 */
package fi.hs.android.issues.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fi.hs.android.issues.BR;

public class IssuesDownloadIconBindingImpl extends IssuesDownloadIconBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    public final android.widget.FrameLayout mboundView0;
    @NonNull
    public final android.widget.ImageView mboundView1;

    public IssuesDownloadIconBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // With no includes and no id-only views, mapBindings fills just two slots: 0 is the root
        // frame and 1 is the image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public IssuesDownloadIconBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Sets bit 0x4, which lies in mask 0x7, so the first pass computes tint and visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (BR.data == variableId) {
            setData((fi.hs.android.common.api.issue.IssueLayoutData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable fi.hs.android.common.api.issue.IssueLayoutData Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The cast matches what executeBindings registers in slot 0. Returning true leads
                // the library to request a rebind.
                return onChangeDataStatus((androidx.databinding.ObservableField<fi.hs.android.common.api.issue.IssueLayoutData.Status>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeDataStatus(androidx.databinding.ObservableField<fi.hs.android.common.api.issue.IssueLayoutData.Status> Data
        , int fieldId) {
        // Only BR._all, sent when an ObservableField's value is set, marks bit 0x1; other ids
        // return false.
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
        fi.hs.android.common.api.issue.IssueLayoutData.Status dataStatusGetValue = null;
        fi.hs.android.common.api.issue.IssueLayoutData data = mData;
        androidx.databinding.ObservableField<fi.hs.android.common.api.issue.IssueLayoutData.Status> dataStatus = null;
        int dataGetStatusValueImageViewAndroidColorTransparentImageViewAndroidColor = 0;
        // Holds whether the status is LOADING. Below, it chooses between local bits 0x10 and 0x8.
        boolean dataStatusGetValueImageViewBackgroundTintCollectionsListOfIssueLayoutDataStatusAndroidColorTransparentImageViewAndroidColor = false;
        boolean dataStatusGetValueFrameLayoutVisibleFrameLayoutGone = false;

        // A status change, new data or a full refresh each recompute everything, since all outputs
        // depend on the one status value.
        if ((dirtyFlags & 0x7L) != 0) {

                if (data != null) {
                    // read data.status
                    dataStatus = data.getStatus();
                }
                // Runs before the value is read and also when dataStatus is null, so slot 0
                // follows whichever status object the current data holds.
                updateRegistration(0, dataStatus);

                if (dataStatus != null) {
                    // read data.status.get()
                    dataStatusGetValue = dataStatus.get();
                }

                // read the background tint for data.status

                dataGetStatusValueImageViewAndroidColorTransparentImageViewAndroidColor = fi.hs.android.issues.DatabindingHelperKt.downloadIconBackgroundTint(getRoot().getContext(), dataStatusGetValue);


                // read data.status.get() == Status.LOADING

                dataStatusGetValueImageViewBackgroundTintCollectionsListOfIssueLayoutDataStatusAndroidColorTransparentImageViewAndroidColor = (dataStatusGetValue) == (fi.hs.android.common.api.issue.IssueLayoutData.Status.LOADING);

            // Records the LOADING result in the local copy only: 0x10 when loading, 0x8 otherwise.
            // mDirtyFlags never holds these bits, so they never affect hasPendingBindings.
            if((dirtyFlags & 0x7L) != 0) {
                if(dataStatusGetValueImageViewBackgroundTintCollectionsListOfIssueLayoutDataStatusAndroidColorTransparentImageViewAndroidColor) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }
        // read data.status.get() == Status.OPENING, only when not loading
        boolean dataStatusGetValueOpening = ((dirtyFlags & 0x8L) != 0) && (dataStatusGetValue) == (fi.hs.android.common.api.issue.IssueLayoutData.Status.OPENING);
        // Example: LOADING sets 0x10 and gives true without testing OPENING. OPENING sets 0x8, and
        // the OPENING test gives true. Any other status, or null data with its null status, gives
        // false.
        if ((dirtyFlags & 0x7L) != 0) {
                // hidden while loading or opening
                dataStatusGetValueFrameLayoutVisibleFrameLayoutGone = dataStatusGetValueImageViewBackgroundTintCollectionsListOfIssueLayoutDataStatusAndroidColorTransparentImageViewAndroidColor ? true : dataStatusGetValueOpening;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            fi.hs.android.common.databinding.BindingUtilsKt.viewInvisibleIf(this.mboundView0, dataStatusGetValueFrameLayoutVisibleFrameLayoutGone);
            // setBackgroundTintList exists from API 21, so older devices get no tint from here.
            // The color int is wrapped as a single-color ColorStateList.
            if(getBuildSdkInt() >= 21) {
                this.mboundView1.setBackgroundTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(dataGetStatusValueImageViewAndroidColorTransparentImageViewAndroidColor));
            }
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data.status
        flag 1 (0x2L): data
        flag 2 (0x4L): null
        flag 3 (0x8L): data.status.get() != Status.LOADING
        flag 4 (0x10L): data.status.get() == Status.LOADING
    flag mapping end*/
}
