/*
 * Binds an EditionCover and an IssueLayoutData onto the cover layout and forwards the layout data
 * to an included load-button binding. Setters store a value, set a bit in mDirtyFlags and request
 * a rebind. executeBindings later swaps the flags to zero under the lock and refreshes only the
 * views whose bits are set. Bit 0x1 stands for layoutData, 0x2 for data and 0x4 for a full
 * invalidation, so masks 0x5 and 0x6 each catch one input or a full refresh. The included binding
 * is kept in step through invalidateAll, hasPendingBindings, setLifecycleOwner and an explicit
 * executeBindingsOn at the end of each pass.
 */
package fi.hs.android.news.databinding;

import fi.hs.android.news.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fi.hs.android.common.databinding.PictureLoader;
import fi.hs.android.news.BR;

public class NewsEditionCoverBindingImpl extends NewsEditionCoverBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven binding slots. The included news_edition_cover_load_button layout is placed under
        // the view at index 0, and its binding lands in slot 5 of the array that mapBindings
        // fills.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"news_edition_cover_load_button"},
            new int[] {5},
            new int[] {R.layout.news_edition_cover_load_button});
        sViewsWithIds = new android.util.SparseIntArray();
        // recyclerView is located by its id and stored in slot 6, which is why the constructor
        // reads it from bindings[6].
        sViewsWithIds.put(R.id.recyclerView, 6);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    @NonNull
    public final fi.hs.android.news.databinding.NewsEditionCoverLoadButtonBinding mboundView01;
    @NonNull
    public final fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView mboundView3;
    @NonNull
    public final fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView mboundView4;

    public NewsEditionCoverBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns the seven-slot array that the
        // second constructor casts into typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public NewsEditionCoverBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable fields means this binding registers no observables, which is why
        // onFieldChange can return false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            );
        // Fails early when no binding component providing a PictureLoader was given, because
        // executeBindings calls mBindingComponent.getPictureLoader() whenever data or a full
        // refresh is pending.
        ensureBindingComponentIsNotNull(PictureLoader.class);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tags by which mapBindings located each bound view.
        this.mboundView0.setTag(null);
        this.mboundView01 = (fi.hs.android.news.databinding.NewsEditionCoverLoadButtonBinding) bindings[5];
        // Registers the included binding as a child, so that rebind requests from it are routed
        // through this binding.
        setContainedBinding(this.mboundView01);
        this.mboundView3 = (fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.coverImage.setTag(null);
        this.header.setTag(null);
        setRootTag(root);
        // Runs after the all-ones field initializer and replaces it with the single 0x4 bit, which
        // still makes the first pass fill every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x4 is needed because both masks in executeBindings, 0x5 and 0x6, include
                // it. The included binding keeps its own flags, so it is invalidated separately.
                mDirtyFlags = 0x4L;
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
        // Pending work in the included binding counts as pending here, because executeBindings
        // runs that work through executeBindingsOn.
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Routes generic variable ids to the typed setters. A value of the wrong type for a known
        // id fails with ClassCastException, and an unknown id returns false.
        if (BR.layoutData == variableId) {
            setLayoutData((fi.hs.android.common.api.issue.IssueLayoutData) variable);
        }
        else if (BR.data == variableId) {
            setData((fi.hs.android.common.api.model.EditionCover) variable);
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
            // The bit is set under the same lock that executeBindings uses to swap the flags, so
            // it is picked up either by the pass in progress or by the next one.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.layoutData);
        super.requestRebind();
    }
    @Override
    public void setData(@Nullable fi.hs.android.common.api.model.EditionCover Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so that the included binding gets the same lifecycle owner.
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered with zero local fields, so no field change can call for a
        // rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the pending bits as one step, so changes arriving during this pass set
        // fresh bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        fi.hs.android.common.api.issue.IssueLayoutData layoutData = mLayoutData;
        fi.hs.android.common.api.model.EditionCover data = mData;
        android.view.View.OnLongClickListener layoutDataOnLongClick = null;
        java.lang.String dataTitle = null;
        java.lang.String dataName = null;
        java.lang.String dataDate = null;
        fi.hs.android.common.api.model.BoaPicture dataPicture = null;

        // Example: after only setLayoutData, dirtyFlags is 0x1. Then 0x1 & 0x5 is nonzero and 0x1
        // & 0x6 is zero, so only the long-click listener and the included layoutData are
        // refreshed, and the cover picture and texts are left alone.
        if ((dirtyFlags & 0x5L) != 0) {



                if (layoutData != null) {
                    // read layoutData.onLongClick
                    layoutDataOnLongClick = layoutData.getOnLongClick();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {



                // A null data leaves all four locals null, so the views below are bound to null
                // values rather than skipped.
                if (data != null) {
                    // read data.title
                    dataTitle = data.getTitle();
                    // read data.name
                    dataName = data.getName();
                    // read data.date
                    dataDate = data.getDate();
                    // read data.picture
                    dataPicture = data.getPicture();
                }
        }

        if ((dirtyFlags & 0x6L) != 0) {

            // Depends on the non-null binding component that the constructor checked for.
            mBindingComponent.getPictureLoader().loadPictureOrGone(this.coverImage, dataPicture);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.header, dataTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, dataName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, dataDate);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.mboundView0.setOnLongClickListener(layoutDataOnLongClick);
            // Hands the same IssueLayoutData to the included button binding before that binding is
            // executed below, so both show one state in a single pass.
            this.mboundView01.setLayoutData(layoutData);
        }
        // Runs the included binding's pending work now, in this pass, instead of waiting for its
        // own scheduled rebind.
        executeBindingsOn(mboundView01);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutData
        flag 1 (0x2L): data
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
