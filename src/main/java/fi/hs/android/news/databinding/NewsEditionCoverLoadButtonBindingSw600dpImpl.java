/*
 * Binds one IssueLayoutData to a load-button layout whose root is a LinearLayout. loadButton gets
 * the click listener and status text, and the other views show a percentage text, a progress bar
 * and a panel visible while loading or opening. Four observables held by the layout data are
 * watched through local slots 0 to 3, each mapped to a dirty bit from 0x1 to 0x8, while 0x10 marks
 * a new layoutData and 0x20 a full invalidation. Setters and observable callbacks only set bits
 * and request a rebind. executeBindings clears the bits, rereads the affected properties,
 * re-registers the observables it read and updates the views.
 */
package fi.hs.android.news.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fi.hs.android.common.api.issue.IssueLayoutData;
import fi.hs.android.news.BR;

public class NewsEditionCoverLoadButtonBindingSw600dpImpl extends NewsEditionCoverLoadButtonBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nothing is included and nothing is found by id, so mapBindings relies on view tags alone
        // for the five views.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    @NonNull
    public final fi.hs.android.common.ui.CustomStateLinearLayout mboundView2;
    @NonNull
    public final android.widget.TextView mboundView3;
    @NonNull
    public final android.widget.ProgressBar mboundView4;

    public NewsEditionCoverLoadButtonBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns slots 0 to 4: the root, loadButton, the panel, the percentage text
        // and the progress bar, in that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public NewsEditionCoverLoadButtonBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves four observable slots. Their ids must stay in line with the onFieldChange
        // switch and the updateRegistration calls in executeBindings.
        super(bindingComponent, root, 4
            , (com.fenravo.snap.button.SnapButton) bindings[1]
            );
        // The superclass constructor already stored loadButton from slot 1, and its lookup tag is
        // cleared here like those of the other views.
        this.loadButton.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (fi.hs.android.common.ui.CustomStateLinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ProgressBar) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask tested in executeBindings contains 0x20, so one invalidation rereads
                // all properties and rewrites all views.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own flags count, since it contains no child bindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only layoutData. Other ids leave the binding unchanged and report false.
        if (BR.layoutData == variableId) {
            setLayoutData((fi.hs.android.common.api.issue.IssueLayoutData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLayoutData(@Nullable fi.hs.android.common.api.issue.IssueLayoutData LayoutData) {
        this.mLayoutData = LayoutData;
        synchronized(this) {
            // Bit 0x10 appears in all five masks, so replacing layoutData refreshes every view and
            // moves all four observable registrations to the new object.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.layoutData);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches an observable change by slot id. Returning true makes the framework schedule
        // executeBindings, and an id outside 0 to 3 returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutDataProgressMillis((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeLayoutDataProgressPercentage((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeLayoutDataStatus((androidx.databinding.ObservableField<fi.hs.android.common.api.issue.IssueLayoutData.Status>) object, fieldId);
            case 3 :
                return onChangeLayoutDataStatusStringId((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutDataProgressMillis(androidx.databinding.ObservableInt LayoutDataProgressMillis, int fieldId) {
        // ObservableInt and ObservableField signal their set calls with BR._all, which is the only
        // id that marks bit 0x1 here.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutDataProgressPercentage(androidx.databinding.ObservableField<java.lang.String> LayoutDataProgressPercentage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutDataStatus(androidx.databinding.ObservableField<fi.hs.android.common.api.issue.IssueLayoutData.Status> LayoutDataStatus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutDataStatusStringId(androidx.databinding.ObservableField<java.lang.Integer> LayoutDataStatusStringId, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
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
            // Copying and zeroing the flags under the lock keeps bits set by later notifications
            // for the next pass instead of losing them.
            mDirtyFlags = 0;
        }
        boolean layoutDataStatusLoadingOrOpening = false;
        java.lang.Integer layoutDataStatusStringIdGet = null;
        fi.hs.android.common.api.issue.IssueLayoutData layoutData = mLayoutData;
        android.view.View.OnClickListener layoutDataOnClick = null;
        java.lang.String layoutDataProgressPercentageGet = null;
        int layoutDataStatusStringIdGetBoxedUnbox = 0;
        androidx.databinding.ObservableInt layoutDataProgressMillis = null;
        fi.hs.android.common.api.issue.IssueLayoutData.Status layoutDataStatusGet = null;
        int layoutDataProgressMillisGet = 0;
        androidx.databinding.ObservableField<java.lang.String> layoutDataProgressPercentage = null;
        androidx.databinding.ObservableField<fi.hs.android.common.api.issue.IssueLayoutData.Status> layoutDataStatus = null;
        androidx.databinding.ObservableField<java.lang.Integer> layoutDataStatusStringId = null;
        boolean layoutDataStatusEnumLoading = false;

        // Example: with only a statusStringId change pending, dirtyFlags is 0x8 and just the 0x38
        // blocks run, so only the button text is refreshed.
        if ((dirtyFlags & 0x30L) != 0) {



                if (layoutData != null) {
                    // read layoutData.onClick
                    layoutDataOnClick = layoutData.getOnClick();
                }
        }
        if ((dirtyFlags & 0x31L) != 0) {


                if (layoutData != null) {
                    // read layoutData.progressMillis
                    layoutDataProgressMillis = layoutData.getProgressMillis();
                }
                // Re-points slot 0 at the observable just read, or unregisters it when that is
                // null, so updates from a replaced layoutData no longer arrive.
                updateRegistration(0, layoutDataProgressMillis);


                // progress stays 0 when either layoutData or its progressMillis observable is
                // null.
                if (layoutDataProgressMillis != null) {
                    // read layoutData.progressMillis.get()
                    layoutDataProgressMillisGet = layoutDataProgressMillis.get();
                }
        }
        if ((dirtyFlags & 0x32L) != 0) {


                if (layoutData != null) {
                    // read layoutData.progressPercentage
                    layoutDataProgressPercentage = layoutData.getProgressPercentage();
                }
                updateRegistration(1, layoutDataProgressPercentage);


                if (layoutDataProgressPercentage != null) {
                    // read layoutData.progressPercentage.get()
                    layoutDataProgressPercentageGet = layoutDataProgressPercentage.get();
                }
        }
        // The status value read here is reused by the OPENING check below, so both checks see one
        // consistent value within the pass.
        if ((dirtyFlags & 0x34L) != 0) {


                if (layoutData != null) {
                    // read layoutData.status
                    layoutDataStatus = layoutData.getStatus();
                }
                updateRegistration(2, layoutDataStatus);


                if (layoutDataStatus != null) {
                    // read layoutData.status.get()
                    layoutDataStatusGet = layoutDataStatus.get();
                }


                // read layoutData.status.get() == LOADING
                layoutDataStatusEnumLoading = (layoutDataStatusGet) == (IssueLayoutData.Status.LOADING);
            // The 0x80 or 0x40 bit goes only into the local copy of the flags; mDirtyFlags stays
            // as it was cleared above.
            if((dirtyFlags & 0x34L) != 0) {
                if(layoutDataStatusEnumLoading) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }
        // A null statusStringId observable or a null content becomes 0 through safeUnbox before
        // reaching setText.
        if ((dirtyFlags & 0x38L) != 0) {


                if (layoutData != null) {
                    // read layoutData.statusStringId
                    layoutDataStatusStringId = layoutData.getStatusStringId();
                }
                updateRegistration(3, layoutDataStatusStringId);


                if (layoutDataStatusStringId != null) {
                    // read layoutData.statusStringId.get()
                    layoutDataStatusStringIdGet = layoutDataStatusStringId.get();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(layoutData.statusStringId.get())
                layoutDataStatusStringIdGetBoxedUnbox = androidx.databinding.ViewDataBinding.safeUnbox(layoutDataStatusStringIdGet);
        }

        // Example: status LOADING short-circuits to true, OPENING gives true through the second
        // test, and null or any other status gives false.
        if ((dirtyFlags & 0x34L) != 0) {

            // visible while loading or opening
            layoutDataStatusLoadingOrOpening = ((layoutDataStatusEnumLoading) ? (true) : ((layoutDataStatusGet) == (IssueLayoutData.Status.OPENING)));
        }

        if ((dirtyFlags & 0x34L) != 0) {

            fi.hs.android.common.databinding.BindingUtilsKt.viewVisibleIf(this.mboundView2, layoutDataStatusLoadingOrOpening);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // Passing null when layoutData is null replaces any earlier listener on loadButton.
            this.loadButton.setOnClickListener(layoutDataOnClick);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // The int overload is used, so the number is treated as a string resource id.
            this.loadButton.setText(layoutDataStatusStringIdGetBoxedUnbox);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, layoutDataProgressPercentageGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // The raw progressMillis value is passed unchanged to the progress bar.
            this.mboundView4.setProgress(layoutDataProgressMillisGet);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutData.progressMillis
        flag 1 (0x2L): layoutData.progressPercentage
        flag 2 (0x4L): layoutData.status
        flag 3 (0x8L): layoutData.statusStringId
        flag 4 (0x10L): layoutData
        flag 5 (0x20L): invalidateAll
        flag 6 (0x40L): layoutData.status.get() != LOADING
        flag 7 (0x80L): layoutData.status.get() == LOADING
    flag mapping end*/
}
