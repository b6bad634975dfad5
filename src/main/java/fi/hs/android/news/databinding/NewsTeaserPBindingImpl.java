/*
 * Binds one NewsSegment.Data to a teaser layout whose root wrapper holds four included child
 * bindings (additional header, vignette, image, content) and two spacers. Setting data marks a
 * dirty bit and requests a rebind. executeBindings then pushes the same Data into each child that
 * takes it, applies the negative state and article click handling to the wrapper, and finally runs
 * each child's own pending bindings. mDirtyFlags is the state shared by the setter, the
 * child-change callbacks and executeBindings, and every read or write of it synchronizes on this.
 */
package fi.hs.android.news.databinding;

import fi.hs.android.news.R;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.news.BR;
import fi.hs.android.news.NewsBindingUtils;
import fi.hs.android.news.NewsSegment;

@SuppressWarnings("unchecked")
public class NewsTeaserPBindingImpl extends NewsTeaserPBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // The layout has 7 bound slots: index 0 is the wrapper, 1 to 4 are the included layouts in
        // the order listed below, and 5 and 6 are the spacers registered by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // The include names, slot indices and layout ids are parallel arrays, so the order here
        // fixes which bindings[] index the constructor casts to which child binding type.
        sIncludes.setIncludes(0,
                new String[] {"news_teaser_p_additional_header", "news_teaser_vignette", "news_teaser_p_image", "news_teaser_p_content"},
                new int[] {1, 2, 3, 4},
                new int[] {R.layout.news_teaser_p_additional_header, R.layout.news_teaser_vignette, R.layout.news_teaser_p_image, R.layout.news_teaser_p_content});
        // These views carry ids but no expressions, so they are only placed into slots 5 and 6 for
        // the constructor to cast to Space.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topSpacer, 5);
        sViewsWithIds.put(R.id.imageToContentSpacer, 6);
    }

    public NewsTeaserPBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated root and fills a 7-element array using the include and id
        // tables, and the second constructor reads that array by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public NewsTeaserPBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 4 gives one observed field per child binding, matching
        // localFieldId 0 to 3 in onFieldChange. The casts depend on the slot indices fixed in the
        // static block; for example bindings[6] is imageToContentSpacer and bindings[5] is
        // topSpacer.
        super(bindingComponent, root, 4
            , (fi.hs.android.news.databinding.NewsTeaserPAdditionalHeaderBinding) bindings[1]
            , (fi.hs.android.news.databinding.NewsTeaserPContentBinding) bindings[4]
            , (fi.hs.android.news.databinding.NewsTeaserPImageBinding) bindings[3]
            , (android.widget.Space) bindings[6]
            , (fi.hs.android.common.ui.CustomStateConstraintLayout) bindings[0]
            , (android.widget.Space) bindings[5]
            , (fi.hs.android.news.databinding.NewsTeaserVignetteBinding) bindings[2]
            );
        // Throws when no binding component was supplied, because executeBindings calls
        // getNewsBindingUtils on it.
        ensureBindingComponentIsNotNull(NewsBindingUtils.class);
        this.layoutWrapper.setTag(null);
        // Registers each child as contained in this binding, so the children run from this
        // binding's executeBindings instead of standing alone.
        setContainedBinding(this.additionalHeader);
        setContainedBinding(this.content);
        setContainedBinding(this.image);
        setContainedBinding(this.vignette);
        setRootTag(root);
        // Marks everything dirty, so the first pass binds all values, including the fixed vignette
        // size.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs: 0x20 lies inside the 0x30 mask that
                // executeBindings checks for data, so any earlier bits add nothing.
                mDirtyFlags = 0x20L;
        }
        additionalHeader.invalidateAll();
        vignette.invalidateAll();
        image.invalidateAll();
        content.invalidateAll();
        // Children are invalidated first, so a single scheduled pass here also refreshes them
        // through executeBindingsOn.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Work is pending if this binding has dirty bits or any child does, since
            // executeBindings also runs the children.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (additionalHeader.hasPendingBindings()) {
            return true;
        }
        if (vignette.hasPendingBindings()) {
            return true;
        }
        if (image.hasPendingBindings()) {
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
        // Only the data variable is accepted; any other id returns false so the caller can tell it
        // was not consumed.
        if (BR.data == variableId) {
            setData((NewsSegment.Data) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable NewsSegment.Data Data) {
        this.mData = Data;
        synchronized(this) {
            // Bit 0x10 marks a data change, and executeBindings handles it together with the
            // invalidateAll bit.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwards the same owner to every included binding, so the parent and its children share
        // one lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        additionalHeader.setLifecycleOwner(lifecycleOwner);
        vignette.setLifecycleOwner(lifecycleOwner);
        image.setLifecycleOwner(lifecycleOwner);
        content.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId follows the constructor's field numbering: 0 image, 1 content, 2
        // additionalHeader, 3 vignette, which map to bits 0x1, 0x2, 0x4 and 0x8. Only a
        // whole-object change (BR._all) sets a bit and returns true.
        switch (localFieldId) {
            case 0 :
                return onChangeImage((fi.hs.android.news.databinding.NewsTeaserPImageBinding) object, fieldId);
            case 1 :
                return onChangeContent((fi.hs.android.news.databinding.NewsTeaserPContentBinding) object, fieldId);
            case 2 :
                return onChangeAdditionalHeader((fi.hs.android.news.databinding.NewsTeaserPAdditionalHeaderBinding) object, fieldId);
            case 3 :
                return onChangeVignette((fi.hs.android.news.databinding.NewsTeaserVignetteBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeImage(fi.hs.android.news.databinding.NewsTeaserPImageBinding Image, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeContent(fi.hs.android.news.databinding.NewsTeaserPContentBinding Content, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeAdditionalHeader(fi.hs.android.news.databinding.NewsTeaserPAdditionalHeaderBinding AdditionalHeader, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVignette(fi.hs.android.news.databinding.NewsTeaserVignetteBinding Vignette, int fieldId) {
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
        // Flags are copied and cleared under the lock, so changes made while binding set fresh
        // bits and cause another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean dataNegative = null;
        boolean safeUnboxDataNegative = false;
        fi.hs.android.news.NewsSegment.Data Data = mData;

        // 0x30 covers data (0x10) and invalidateAll (0x20). With null Data, dataNegative stays
        // null and safeUnbox turns it into false.
        if ((dirtyFlags & 0x30L) != 0) {

                if (Data != null) {
                    // read Data.getNegative()
                    dataNegative = Data.getNegative();
                }

                // read safeUnbox(Data.getNegative())
                safeUnboxDataNegative = ViewDataBinding.safeUnbox(dataNegative);
        }

        if ((dirtyFlags & 0x30L) != 0) {

            this.additionalHeader.setData(Data);
            this.content.setData(Data);
            this.image.setData(Data);
            // The wrapper receives the unboxed flag, so a null Data or a null negative value binds
            // as not negative.
            fi.hs.android.common.databinding.BindingUtilsKt.stateNegative(this.layoutWrapper, safeUnboxDataNegative);
            // The click handling is bound with the current Data, which can be null.
            mBindingComponent.getNewsBindingUtils().onArticleClick(this.layoutWrapper, Data);
            this.vignette.setData(Data);
        }
        // Only the invalidateAll bit sets the size, so "P" is applied at construction or after
        // invalidateAll and not on each setData.
        if ((dirtyFlags & 0x20L) != 0) {

            this.vignette.setSize("P");
        }
        // Children run after receiving their Data in this same pass, so they render the current
        // value without waiting for their own scheduled rebind.
        executeBindingsOn(additionalHeader);
        executeBindingsOn(vignette);
        executeBindingsOn(image);
        executeBindingsOn(content);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): image
        flag 1 (0x2L): content
        flag 2 (0x4L): additionalHeader
        flag 3 (0x8L): vignette
        flag 4 (0x10L): data
        flag 5 (0x20L): invalidateAll
    flag mapping end*/
}
