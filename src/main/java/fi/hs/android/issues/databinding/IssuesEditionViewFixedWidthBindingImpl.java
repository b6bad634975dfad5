/*
 * Binds an EditionLayoutData to a cover view: a root ConstraintLayout, an image, and three
 * included bindings for the footer, download icon and loading overlay. Setters and change
 * callbacks only raise bits in mDirtyFlags and request a rebind. executeBindings later takes those
 * bits and pushes values from the data and its issue into the views and child bindings, then runs
 * the children's own pending bindings. The constructor needs the five-slot array from mapBindings
 * for every view and child binding, and ends with invalidateAll so the first pass binds
 * everything.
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

public class IssuesEditionViewFixedWidthBindingImpl extends IssuesEditionViewFixedWidthBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0, the root, includes three layouts whose bindings land in slots 2, 3 and 4 of the
        // mapped array; slot 1 is left for the image.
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

    public IssuesEditionViewFixedWidthBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns five slots: 0 root, 1 image, 2 footer, 3
        // download icon, 4 overlay; every cast in the other constructor relies on this order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public IssuesEditionViewFixedWidthBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the local field count, matching ids 0 (overlay) and 1 (footer) in
        // onFieldChange.
        super(bindingComponent, root, 2
            , (fi.hs.android.issues.databinding.IssuesIssueViewFooterBinding) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (fi.hs.android.issues.databinding.IssuesIssueViewLoadingOverlayBinding) bindings[4]
            );
        // executeBindings calls mBindingComponent.getPictureLoader(), so a missing binding
        // component fails here at construction rather than at the first bind.
        ensureBindingComponentIsNotNull(PictureLoader.class);
        // A contained child sends its rebind requests through this binding instead of scheduling
        // its own.
        super.setContainedBinding(this.footer);
        this.image.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(mboundView0.getResources().getString(R.string.issues_issue_cover_tag));
        this.mboundView01 = (fi.hs.android.issues.databinding.IssuesDownloadIconBinding) bindings[3];
        super.setContainedBinding(this.mboundView01);
        super.setContainedBinding(this.overlay);
        setRootTag(root);
        // The bits left by invalidateAll make the first executeBindings fill the views, even if
        // setData is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning drops any pending overlay or footer bits. 0x8 alone still matches the
                // 0xc mask in executeBindings, so every view is rebound and the title line count
                // is set again.
                mDirtyFlags = 0x8L;
        }
        footer.invalidateAll();
        mboundView01.invalidateAll();
        overlay.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True if this binding has any dirty bit or any of the three children has pending work;
        // the flags are read under the same lock the setters use.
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
            setData((fi.hs.android.common.api.issue.EditionLayoutData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable fi.hs.android.common.api.issue.EditionLayoutData Data) {
        // The field is stored before bit 0x4 is raised, so the pass that requestRebind schedules
        // reads the new value. Null is allowed and clears the bound values on that pass.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Each included binding gets the same owner.
        super.setLifecycleOwner(lifecycleOwner);
        footer.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
        overlay.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Id 0 is the overlay and id 1 the footer; any other id is ignored and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeOverlay((fi.hs.android.issues.databinding.IssuesIssueViewLoadingOverlayBinding) object, fieldId);
            case 1 :
                return onChangeFooter((fi.hs.android.issues.databinding.IssuesIssueViewFooterBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeOverlay(fi.hs.android.issues.databinding.IssuesIssueViewLoadingOverlayBinding OverlayBinding, int fieldId) {
        // Only a whole-object change (BR._all) marks the overlay dirty; any other field id returns
        // false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFooter(fi.hs.android.issues.databinding.IssuesIssueViewFooterBinding FooterBinding, int fieldId) {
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
        // The flags are copied and cleared under the lock. A setData that arrives during this pass
        // then sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        fi.hs.android.common.api.issue.EditionLayoutData data = mData;
        java.lang.String dataIssueTitle = null;
        fi.hs.android.common.api.model.Picture imageDrawable = null;
        android.view.View.OnClickListener dataOnClick = null;
        android.view.View.OnLongClickListener dataOnLongClick = null;
        fi.hs.android.common.api.model.Issue dataIssue = null;
        java.lang.String dataIssueDateContext = null;

        // 0xc covers data (0x4) and the title line constant (0x8). After setData alone the flags
        // are 0x4, and 0x4 & 0xc = 0x4, so this block runs while the 0x8 block below is skipped.
        if ((dirtyFlags & 0xcL) != 0) {



                // With null data every local stays null, so the click listeners are removed and
                // the picture loader receives a null picture.
                if (data != null) {
                    // read data.onLongClick
                    dataOnLongClick = data.getOnLongClick();
                    // read data.onClick
                    dataOnClick = data.getOnClick();
                    // read data.issue
                    dataIssue = data.getIssue();
                }


                // Data without an issue leaves the title, picture and date null.
                if (dataIssue != null) {
                    // read data.issue.title
                    dataIssueTitle = dataIssue.getTitle();
                    // read data.issue.picture
                    imageDrawable = dataIssue.getPicture();
                    // read data.issue.date(Context)
                    dataIssueDateContext = dataIssue.date(getRoot().getContext());
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.footer.setData(data);
            this.footer.setDate(dataIssueDateContext);
            this.footer.setTitle(dataIssueTitle);
            mBindingComponent.getPictureLoader().loadPicture(this.image, imageDrawable);
            this.mboundView0.setOnClickListener(dataOnClick);
            this.mboundView0.setOnLongClickListener(dataOnLongClick);
            this.mboundView01.setData(data);
            this.overlay.setData(data);
            // This check only skips the content description on API levels below 4.
            if (getBuildSdkInt() >= 4) {
                this.image.setContentDescription(dataIssueTitle);
            }
        }
        // Only invalidateAll sets 0x8, so the footer gets two title lines on the first pass and
        // after each full invalidation, but not after setData.
        if ((dirtyFlags & 0x8L) != 0) {

            this.footer.setTitleLines(java.lang.Integer.valueOf(2));
        }
        // Children run after they receive the values above, so the footer shows the new title,
        // date and line count in this same pass.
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
    flag mapping end*/
}
