/*
 * Binds an EditionLayoutData to a cover cell built from three included layouts (footer, download
 * icon and loading overlay) around a cover image. executeBindings reads the issue, listeners and
 * picture from the data. It then passes the same data object to each child binding and runs the
 * children's pending bindings in the same pass. Invalidation, pending checks and lifecycle owner
 * are forwarded to all three children. Bit 0x4 marks new data and 0x8 a full refresh.
 */
package fi.hs.android.issues.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fi.hs.android.common.databinding.PictureLoader;
import fi.hs.android.issues.BR;
import fi.hs.android.issues.R;

public class IssuesEditionViewFixedHeightBindingImpl extends IssuesEditionViewFixedHeightBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0, the root, includes three layouts that fill slots 2, 3 and 4. Slot 1 is the
        // image, for five slots in all.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"issues_issue_view_footer", "issues_download_icon", "issues_issue_view_loading_overlay"},
            new int[] {2, 3, 4},
            new int[] {R.layout.issues_issue_view_footer,
                R.layout.issues_download_icon,
                R.layout.issues_issue_view_loading_overlay});
        sViewsWithIds = null;
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The download icon's binding. Unlike footer and overlay, it has no base-class field and is
     * not one of the observed local fields.
     */
    public final fi.hs.android.issues.databinding.IssuesDownloadIconBinding mboundView01;

    public IssuesEditionViewFixedHeightBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public IssuesEditionViewFixedHeightBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The two local fields, 0 overlay and 1 footer, match the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (fi.hs.android.issues.databinding.IssuesIssueViewFooterBinding) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (fi.hs.android.issues.databinding.IssuesIssueViewLoadingOverlayBinding) bindings[4]
            );
        // Throws at construction when no binding component was given, since executeBindings calls
        // getPictureLoader on it.
        ensureBindingComponentIsNotNull(PictureLoader.class);
        // Links each child to this binding so the child's rebind requests are routed through it.
        setContainedBinding(this.footer);
        this.image.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root keeps the cover tag string as its plain tag, whereas the image's tag is
        // cleared.
        this.mboundView0.setTag(mboundView0.getResources().getString(R.string.issues_issue_cover_tag));
        this.mboundView01 = (fi.hs.android.issues.databinding.IssuesDownloadIconBinding) bindings[3];
        setContainedBinding(this.mboundView01);
        setContainedBinding(this.overlay);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        // Children are invalidated too, so a full refresh redraws the whole cell.
        footer.invalidateAll();
        mboundView01.invalidateAll();
        overlay.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any child counts, checked after this binding's own flags.
        if (footer.hasPendingBindings()) {
            return true;
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        if (overlay.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.data == variableId) {
            setData((fi.hs.android.common.api.issue.EditionLayoutData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable fi.hs.android.common.api.issue.EditionLayoutData Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        footer.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
        overlay.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeOverlay((fi.hs.android.issues.databinding.IssuesIssueViewLoadingOverlayBinding) object, fieldId);
            case 1 :
                return onChangeFooter((fi.hs.android.issues.databinding.IssuesIssueViewFooterBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeOverlay(fi.hs.android.issues.databinding.IssuesIssueViewLoadingOverlayBinding Overlay
        , int fieldId) {
        // Only BR._all marks bit 0x1. No mask in executeBindings includes it, so its effect is to
        // make a pass happen, and that pass ends by running the children's bindings.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeFooter(fi.hs.android.issues.databinding.IssuesIssueViewFooterBinding Footer
        , int fieldId) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener dataOnClick = null;
        fi.hs.android.common.api.issue.EditionLayoutData data = mData;
        java.lang.String dataIssueDateDataIssueDateGetContext = null;
        fi.hs.android.common.api.model.Picture dataIssuePicture = null;
        android.view.View.OnLongClickListener dataOnLongClick = null;
        java.lang.String dataIssueGetTitleValue = null;
        fi.hs.android.common.api.model.Issue dataIssue = null;

        // Mask 0xc covers new data (0x4) and full refresh (0x8). Example: after setData the flags
        // are 0x4, so this block and the pushes below run but the title-lines step does not. In
        // the constructor's pass, 0x8 runs both.
        if ((dirtyFlags & 0xcL) != 0) {



                if (data != null) {
                    // read data.issue
                    dataIssue = data.getIssue();
                    // read data.onLongClick
                    dataOnLongClick = data.getOnLongClick();
                    // read data.onClick
                    dataOnClick = data.getOnClick();
                }


                // With null data or a null issue, picture, date and title stay null and are still
                // passed on below.
                if (dataIssue != null) {
                    // read data.issue.picture
                    dataIssuePicture = dataIssue.getPicture();
                    // read data.issue.date(context)
                    dataIssueDateDataIssueDateGetContext = dataIssue.date(getRoot().getContext());
                    // read data.issue.title
                    dataIssueGetTitleValue = dataIssue.getTitle();
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {
                // Each child gets the same data object. Their own bindings run at the end of this
                // pass through executeBindingsOn.
                this.footer.setData(data);
                this.footer.setDate(dataIssueDateDataIssueDateGetContext);
                this.footer.setTitle(dataIssueGetTitleValue);
                this.mBindingComponent.getPictureLoader().loadPictureByHeight(this.image, dataIssuePicture);
                this.mboundView0.setOnClickListener(dataOnClick);
                this.mboundView0.setOnLongClickListener(dataOnLongClick);
                this.mboundView01.setData(data);
                this.overlay.setData(data);
            // setContentDescription exists from API 4, hence the guard. The title doubles as the
            // image's description.
            if(getBuildSdkInt() >= 4) {
                this.image.setContentDescription(dataIssueGetTitleValue);
            }
        }
        // Title lines are a constant 2, set only on a full refresh because nothing else here
        // changes them.
        if ((dirtyFlags & 0x8L) != 0) {
                footer.setTitleLines(2);
        }
        // Runs the children's pending bindings now, after the setData calls above, so the whole
        // cell updates in one pass.
        executeBindingsOn(footer);
        executeBindingsOn(mboundView01);
        executeBindingsOn(overlay);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): overlay
        flag 1 (0x2L): footer
        flag 2 (0x4L): data
        flag 3 (0x8L): null
    flag mapping end*/
}
