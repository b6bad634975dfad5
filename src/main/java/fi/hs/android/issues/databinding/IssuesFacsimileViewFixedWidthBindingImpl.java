/*
 * Binds a FacsimileLayoutData to a fixed-width facsimile cover: a root ConstraintLayout, a
 * RatioImageView, and included footer, download icon and overlay bindings. Setters and change
 * callbacks raise bits in mDirtyFlags and request a rebind. executeBindings takes the bits, reads
 * the issue, click handlers and multiProductLane from the data, and sets the views and children
 * before running the children's bindings. On a multi-product lane the footer title comes from the
 * issue's product, otherwise it is null. The image is loaded with loadPicture.
 */
package fi.hs.android.issues.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.common.databinding.PictureLoader;
import fi.hs.android.issues.BR;

import fi.hs.android.issues.R;

public class IssuesFacsimileViewFixedWidthBindingImpl extends IssuesFacsimileViewFixedWidthBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0, the root, includes the footer, download icon and overlay at slots 2, 3 and 4;
        // the image takes slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"issues_issue_view_footer", "issues_download_icon", "issues_issue_view_loading_overlay"},
            new int[] {2, 3, 4},
            new int[] {R.layout.issues_issue_view_footer, R.layout.issues_download_icon,
                R.layout.issues_issue_view_loading_overlay});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    public final fi.hs.android.issues.databinding.IssuesDownloadIconBinding mboundView01;

    public IssuesFacsimileViewFixedWidthBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills five slots: 0 root, 1 image, 2 footer, 3 download icon, 4 overlay; the
        // casts below depend on this order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public IssuesFacsimileViewFixedWidthBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (fi.hs.android.issues.databinding.IssuesIssueViewFooterBinding) bindings[2]
            , (fi.hs.android.common.ui.RatioImageView) bindings[1]
            , (fi.hs.android.issues.databinding.IssuesIssueViewLoadingOverlayBinding) bindings[4]
            );
        // The picture loader comes from mBindingComponent in executeBindings, so a missing
        // component is rejected here, before any bind runs.
        ensureBindingComponentIsNotNull(PictureLoader.class);
        // Routes the footer's rebind requests through this binding.
        super.setContainedBinding(this.footer);
        this.image.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(mboundView0.getResources().getString(R.string.issues_issue_cover_tag));
        this.mboundView01 = (fi.hs.android.issues.databinding.IssuesDownloadIconBinding) bindings[3];
        super.setContainedBinding(this.mboundView01);
        super.setContainedBinding(this.overlay);
        setRootTag(root);
        // Leaves 0x8 pending so the first pass binds everything without needing setData.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning drops overlay or footer bits. 0x8 matches the 0xc mask, so every view
                // is rebound along with the title line count.
                mDirtyFlags = 0x8L;
        }
        footer.invalidateAll();
        mboundView01.invalidateAll();
        overlay.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any own bit is set or any child has pending work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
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
            setData((fi.hs.android.common.api.issue.FacsimileLayoutData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable fi.hs.android.common.api.issue.FacsimileLayoutData Data) {
        // The value is stored before bit 0x4 is raised, so the scheduled executeBindings reads it;
        // null clears the bound values.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The three included bindings share this owner.
        super.setLifecycleOwner(lifecycleOwner);
        footer.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
        overlay.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Id 0 is the overlay and id 1 the footer; other ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeOverlay((fi.hs.android.issues.databinding.IssuesIssueViewLoadingOverlayBinding) object, fieldId);
            case 1 :
                return onChangeFooter((fi.hs.android.issues.databinding.IssuesIssueViewFooterBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeOverlay(fi.hs.android.issues.databinding.IssuesIssueViewLoadingOverlayBinding OverlayBinding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFooter(fi.hs.android.issues.databinding.IssuesIssueViewFooterBinding FooterBinding, int fieldId) {
        // Only a whole-object change (BR._all) marks the footer dirty.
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
        // Copying and clearing under the lock keeps bits raised during this pass for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        fi.hs.android.common.api.issue.FacsimileLayoutData data = mData;
        boolean dataMultiProductLane = false;
        android.view.View.OnLongClickListener dataOnLongClick = null;
        android.view.View.OnClickListener dataOnClick = null;
        java.lang.String dataIssueTitle = null;
        fi.hs.android.common.api.model.Issue dataIssue = null;
        fi.hs.android.common.api.model.Picture imageDrawable = null;
        java.lang.String dataIssueProduct = null;
        java.lang.String footerTitleTitle = null;

        // 0xc is data (0x4) or the title line constant (0x8); either one rebinds every data-driven
        // view.
        if ((dirtyFlags & 0xcL) != 0) {



                if (data != null) {
                    // read data.issue
                    dataIssue = data.getIssue();
                    // read data.onLongClick
                    dataOnLongClick = data.getOnLongClick();
                    // read data.onClick
                    dataOnClick = data.getOnClick();
                    // read data.multiProductLane
                    dataMultiProductLane = data.getMultiProductLane();
                }
            // Marks the chosen branch in the local copy: 0x20 for a multi-product lane, 0x10
            // otherwise; mDirtyFlags never gets these bits.
            if((dirtyFlags & 0xcL) != 0) {
                if(dataMultiProductLane) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                if (dataIssue != null) {
                    // read data.issue.picture
                    imageDrawable = dataIssue.getPicture();
                    // read data.issue.title
                    dataIssueTitle = dataIssue.getTitle();
                }
        }
        // The product is read only when 0x20 was just added, so a false lane or a null issue
        // leaves it null.
        if ((dirtyFlags & 0x20L) != 0) {

                if (dataIssue != null) {
                    // read data.issue.product
                    dataIssueProduct = dataIssue.getProduct();
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {

                // read data.multiProductLane ? data.issue.product : null
                footerTitleTitle = ((dataMultiProductLane) ? (dataIssueProduct) : (null));
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.footer.setData(data);
            this.footer.setDate(dataIssueTitle);
            this.footer.setTitle(footerTitleTitle);
            // The plain loadPicture call here, in place of the height-based call, is the one point
            // where this class differs from the fixed-height version.
            mBindingComponent.getPictureLoader().loadPicture(this.image, imageDrawable);
            this.mboundView0.setOnClickListener(dataOnClick);
            this.mboundView0.setOnLongClickListener(dataOnLongClick);
            this.mboundView01.setData(data);
            this.overlay.setData(data);
            // This check only skips the content description below API level 4.
            if (getBuildSdkInt() >= 4) {
                this.image.setContentDescription(dataIssueTitle);
            }
        }
        // Only invalidateAll sets 0x8, so the single-line setting is applied on the first pass and
        // after each full invalidation.
        if ((dirtyFlags & 0x8L) != 0) {

            this.footer.setTitleLines(java.lang.Integer.valueOf(1));
        }
        // Children apply the values set above in this same pass.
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
        flag 3 (0x8L): titleLines constant
        flag 4 (0x10L): data.multiProductLane is false
        flag 5 (0x20L): data.multiProductLane is true
    flag mapping end*/
}
