/*
 * Binds a small news teaser. One NewsSegment.Data object drives three included child bindings
 * (vignette, live indicator and content), the root layout's highlight, negative and click state,
 * and the visibility of two spacers. Setters and child-change callbacks only set bits in
 * mDirtyFlags and ask for a rebind. executeBindings later copies and clears those bits under the
 * object lock, recomputes derived values for the set bits, applies them to the views, and then
 * runs each child binding so the children apply their new values in the same pass. The content
 * child is given the fixed size "S" whenever the constant-bindings bit is set.
 */
package fi.hs.android.news.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fi.hs.android.news.BR;

public class NewsTeaserSBindingImpl extends NewsTeaserSBinding  {

    /**
     * Six binding slots in all. Slot 0 is the root, and the included news_teaser_vignette,
     * news_teaser_live_indicator_20 and news_teaser_s_m_l_xl_content layouts fill slots 3, 4 and
     * 5, which the second constructor casts back to their binding types.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"news_teaser_vignette", "news_teaser_live_indicator_20", "news_teaser_s_m_l_xl_content"},
            new int[] {3, 4, 5},
            new int[] {fi.hs.android.news.R.layout.news_teaser_vignette, fi.hs.android.news.R.layout.news_teaser_live_indicator_20,
                fi.hs.android.news.R.layout.news_teaser_s_m_l_xl_content});
        // No views are mapped by id alone, so slots 1 and 2 can only be filled by tagged views.
        sViewsWithIds = null;
    }
    @NonNull
    public final fi.hs.android.common.ui.CustomStateLinearLayout mboundView0;
    @NonNull
    public final android.widget.Space mboundView1;
    @NonNull
    public final android.widget.Space mboundView2;

    /**
     * Walks the inflated root once through mapBindings to fill the six slots, then passes the
     * array to the other constructor.
     */
    public NewsTeaserSBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public NewsTeaserSBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of local observable fields. Ids 0, 1 and 2 are the content, vignette
        // and live indicator bindings that onFieldChange switches on.
        super(bindingComponent, root, 3
            , (fi.hs.android.news.databinding.NewsTeaserSMLXlContentBinding) bindings[5]
            , (fi.hs.android.news.databinding.NewsTeaserLiveIndicator20Binding) bindings[4]
            , (fi.hs.android.news.databinding.NewsTeaserVignetteBinding) bindings[3]
            );
        // Fails at construction if the binding component cannot supply NewsBindingUtils, which
        // executeBindings needs for the root's article click handler.
        ensureBindingComponentIsNotNull(fi.hs.android.news.NewsBindingUtils.class);
        // Sets this binding as the container of each child, so a rebind request from a child is
        // routed through this parent.
        setContainedBinding(this.content);
        setContainedBinding(this.liveIndicator);
        this.mboundView0 = (fi.hs.android.common.ui.CustomStateLinearLayout) bindings[0];
        // The tags only served to locate views during mapBindings, so they are cleared once the
        // fields hold the references.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.Space) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.Space) bindings[2];
        this.mboundView2.setTag(null);
        setContainedBinding(this.vignette);
        setRootTag(root);
        // Marks everything dirty so that the first executeBindings applies all values, including
        // the constant size "S".
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x10 is the constant-bindings bit, and both the data
                // block (mask 0x18) and the size block test it, so this one bit reruns every
                // binding. Child-change bits 0x1 to 0x4 are dropped here; executeBindings never
                // tests them.
                mDirtyFlags = 0x10L;
        }
        // Children are invalidated too, so they rebind fully when executeBindingsOn reaches them.
        vignette.invalidateAll();
        liveIndicator.invalidateAll();
        content.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The binding is pending if it has any dirty bit or any child still has pending bindings;
        // the checks stop at the first true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (vignette.hasPendingBindings()) {
            return true;
        }
        if (liveIndicator.hasPendingBindings()) {
            return true;
        }
        if (content.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the data variable belongs to this layout; any other id returns false, which tells
        // the caller the variable was not applied.
        if (BR.data == variableId) {
            setData((fi.hs.android.news.NewsSegment.Data) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable fi.hs.android.news.NewsSegment.Data Data) {
        this.mData = Data;
        synchronized(this) {
            // Bit 0x8 is the data bit. It lies inside the 0x18 mask, so the next pass rereads
            // every data field.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.data);
        // This schedules executeBindings rather than running it, so several setter calls in a row
        // are handled in a single pass.
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Each included binding keeps its own lifecycle owner, so the owner is forwarded to every
        // child.
        vignette.setLifecycleOwner(lifecycleOwner);
        liveIndicator.setLifecycleOwner(lifecycleOwner);
        content.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Unknown local field ids fall through to false, meaning no rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeContent((fi.hs.android.news.databinding.NewsTeaserSMLXlContentBinding) object, fieldId);
            case 1 :
                return onChangeVignette((fi.hs.android.news.databinding.NewsTeaserVignetteBinding) object, fieldId);
            case 2 :
                return onChangeLiveIndicator((fi.hs.android.news.databinding.NewsTeaserLiveIndicator20Binding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContent(fi.hs.android.news.databinding.NewsTeaserSMLXlContentBinding Content, int fieldId) {
        switch (fieldId) {
            // Only a whole-object change of the child (BR._all) sets bit 0x1; any other field id
            // returns false. executeBindings never tests this bit, so its only effect is to make
            // hasPendingBindings report true.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVignette(fi.hs.android.news.databinding.NewsTeaserVignetteBinding Vignette, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onChangeLiveIndicator(fi.hs.android.news.databinding.NewsTeaserLiveIndicator20Binding LiveIndicator, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and resetting under the lock means a setter that runs during this pass sets
        // fresh bits for the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean dataNegativeSafe = false;
        boolean dataShowVignette = false;
        fi.hs.android.news.NewsSegment.Data data = mData;
        java.lang.Boolean dataNegative = null;
        boolean dataHighlightSafe = false;
        java.lang.Boolean dataHighlight = null;
        boolean dataShowVignetteTrueDataShowLiveArticle = false;
        boolean dataShowLiveArticle = false;

        if ((dirtyFlags & 0x18L) != 0) {



            // When data is null, all three reads are skipped. Highlight and negative then become
            // false through safeUnbox, showVignette stays false, and the children receive null.
            if (data != null) {
                // read data.negative
                dataNegative = data.getNegative();
                // read data.showVignette
                dataShowVignette = data.getShowVignette();
                // read data.highlight
                dataHighlight = data.getHighlight();
            }


            // Bits 0x40 and 0x20 record which branch of the showVignette conditional applies, and
            // they are set only on this local copy. Bit 0x20 enables the showLiveArticle read
            // below, so that getter runs only when showVignette is false.
            if ((dirtyFlags & 0x18L) != 0) {
                if(dataShowVignette) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read safeUnbox(data.negative)
                dataNegativeSafe = androidx.databinding.ViewDataBinding.safeUnbox(dataNegative);
                // read safeUnbox(data.highlight)
                dataHighlightSafe = androidx.databinding.ViewDataBinding.safeUnbox(dataHighlight);
        }
        if ((dirtyFlags & 0x20L) != 0) {


            if (data != null) {
                // read data.showLiveArticle
                dataShowLiveArticle = data.getShowLiveArticle();
            }
        }
        if ((dirtyFlags & 0x18L) != 0) {

                // read data.showVignette ? true : data.showLiveArticle
                dataShowVignetteTrueDataShowLiveArticle = ((dataShowVignette) ? (true) : (dataShowLiveArticle));
        }
        if ((dirtyFlags & 0x18L) != 0) {

            this.content.setData(data);
            this.liveIndicator.setData(data);
            fi.hs.android.common.databinding.BindingUtilsKt.stateHighlight(this.mboundView0, dataHighlightSafe);
            fi.hs.android.common.databinding.BindingUtilsKt.stateNegative(this.mboundView0, dataNegativeSafe);
            // Click handling for the whole teaser is delegated to NewsBindingUtils, which receives
            // the same data object, possibly null.
            mBindingComponent.getNewsBindingUtils().onArticleClick(this.mboundView0, data);
            // The first spacer depends only on showVignette; the second uses the combined value
            // computed above.
            fi.hs.android.common.databinding.BindingUtilsKt.viewVisibleUnless(this.mboundView1, dataShowVignette);
            fi.hs.android.common.databinding.BindingUtilsKt.viewVisibleUnless(this.mboundView2, dataShowVignetteTrueDataShowLiveArticle);
            this.vignette.setData(data);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // The size is a constant of this layout, so it is sent only when the constant bit is
            // set, not on every data change.
            this.content.setSize("S");
        }
        // The children run after their variables were set above, so they pick up the new values in
        // this same pass.
        executeBindingsOn(vignette);
        executeBindingsOn(liveIndicator);
        executeBindingsOn(content);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): content
        flag 1 (0x2L): vignette
        flag 2 (0x4L): liveIndicator
        flag 3 (0x8L): data
        flag 4 (0x10L): constant bindings
        flag 5 (0x20L): data.showVignette is false
        flag 6 (0x40L): data.showVignette is true
    flag mapping end*/
}
