/*
 * Binds the XS news teaser layout to a NewsSegment.Data. It sets negative and highlight states and
 * click handling on the root, passes the vignette flag to viewVisibleUnless for a spacer, and
 * hands the same data to two nested bindings, the vignette and the XS content. setData marks 0x1
 * and invalidateAll marks 0x2; either bit makes executeBindings apply all updates, after which
 * each nested binding runs its own pass.
 */
package fi.hs.android.news.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fi.hs.android.news.BR;

@SuppressWarnings("Duplicates")
public class NewsTeaserXsBindingImpl extends NewsTeaserXsBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four slots: the root (index 0) includes the vignette layout at slot 2 and the XS content
        // layout at slot 3; the Space is slot 1, and no view is looked up by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"news_teaser_vignette", "news_teaser_xs_content"},
            new int[] {2, 3},
            new int[] {fi.hs.android.news.R.layout.news_teaser_vignette, fi.hs.android.news.R.layout.news_teaser_xs_content});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final fi.hs.android.news.databinding.NewsTeaserVignetteBinding mboundView0;
    @NonNull
    public final fi.hs.android.common.ui.CustomStateLinearLayout mboundView01;
    @NonNull
    public final fi.hs.android.news.databinding.NewsTeaserXsContentBinding mboundView02;
    @NonNull
    public final android.widget.Space mboundView1;

    public NewsTeaserXsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public NewsTeaserXsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local fields to observe, so onFieldChange always returns false.
        super(bindingComponent, root, 0
            );
        // executeBindings calls getNewsBindingUtils on mBindingComponent, so a component must be
        // supplied.
        ensureBindingComponentIsNotNull(fi.hs.android.news.NewsBindingUtils.class);
        this.mboundView0 = (fi.hs.android.news.databinding.NewsTeaserVignetteBinding) bindings[2];
        // Registers the nested binding with this one, so its rebind requests go through this
        // binding.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (fi.hs.android.common.ui.CustomStateLinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.mboundView02 = (fi.hs.android.news.databinding.NewsTeaserXsContentBinding) bindings[3];
        setContainedBinding(this.mboundView02);
        this.mboundView1 = (android.widget.Space) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not ORed; 0x2 alone passes the 0x3 checks in executeBindings, and the
                // nested bindings are invalidated as well.
                mDirtyFlags = 0x2L;
        }
        mboundView0.invalidateAll();
        mboundView02.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        if (mboundView02.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false; a value of the wrong type fails the cast.
        if (BR.data == variableId) {
            setData((fi.hs.android.news.NewsSegment.Data) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable fi.hs.android.news.NewsSegment.Data Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Both nested bindings share this lifecycle owner.
        mboundView0.setLifecycleOwner(lifecycleOwner);
        mboundView02.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Bits are taken and cleared in one locked step, so setters that run during the pass queue
        // for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        fi.hs.android.news.NewsSegment.Data data = mData;
        java.lang.Boolean elementHighlight = null;
        boolean dataShowVignette = false;
        java.lang.Boolean elementNegative = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxDataHighlight = false;
        boolean safeUnboxElementNegative = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // For null data, highlight, negative and showVignette all stay false.
                if (data != null) {
                    // read data
                    elementHighlight = data.getHighlight();
                    elementNegative = data.getNegative();
                    dataShowVignette = data.getShowVignette();
                }


                // safeUnbox turns the Boolean into a primitive; the null check before it keeps a
                // missing value at false.
                if (elementHighlight != null) {
                    // read element.highlight? true
                    androidxDatabindingViewDataBindingSafeUnboxDataHighlight = androidx.databinding.ViewDataBinding.safeUnbox(elementHighlight);
                }


                if (elementNegative != null) {
                    // read element.negative? true
                    safeUnboxElementNegative = androidx.databinding.ViewDataBinding.safeUnbox(elementNegative);
                }
        }

        if ((dirtyFlags & 0x3L) != 0) {

                this.mboundView0.setData(data);
                fi.hs.android.common.databinding.BindingUtilsKt.stateNegative(this.mboundView01, safeUnboxElementNegative);
                fi.hs.android.common.databinding.BindingUtilsKt.stateHighlight(this.mboundView01, androidxDatabindingViewDataBindingSafeUnboxDataHighlight);
                this.mBindingComponent.getNewsBindingUtils().onArticleClick(this.mboundView01, data);
                this.mboundView02.setData(data);
                // The Space gets viewVisibleUnless with the same showVignette flag that the
                // vignette binding passes to viewVisibleIf for its root, so the two receive
                // opposite tests of one value.
                fi.hs.android.common.databinding.BindingUtilsKt.viewVisibleUnless(this.mboundView1, dataShowVignette);
        }
        // Nested passes run after the data was handed to them, so they apply it in this same pass.
        executeBindingsOn(mboundView0);
        executeBindingsOn(mboundView02);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
