/*
 * Binds a teaser vignette layout of five views to a NewsSegment.Data and a size string. setData,
 * setSize and invalidateAll each set a bit in mDirtyFlags under the object's lock and ask for a
 * rebind. executeBindings later takes and clears those bits in one locked step, then updates only
 * the views that the set bits reach. The vignette type chooses the root background and how the
 * title views are set up. Type M passes true to viewVisibleIf for mboundView1 and mboundView2.
 * Type L gives mboundView3 or mboundView4 a true visibility value, depending on whether size
 * equals "P".
 */
package fi.hs.android.news.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fi.hs.android.news.BR;
import fi.hs.android.news.R;

public class NewsTeaserVignetteBindingImpl extends NewsTeaserVignetteBinding  {

    /**
     * Both are null: the layout includes no other layouts and looks up no views by id beyond the
     * five bound slots.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final fi.hs.android.common.ui.CustomStateLinearLayout mboundView0;
    @NonNull
    public final android.view.View mboundView1;
    @NonNull
    public final fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView mboundView2;
    @NonNull
    public final fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView mboundView3;
    @NonNull
    public final fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView mboundView4;

    public NewsTeaserVignetteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the layout's five views into an array indexed 0 to 4, and the next
        // constructor casts each slot to its field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public NewsTeaserVignetteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: no observable is tracked, so onFieldChange has nothing to react to.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (fi.hs.android.common.ui.CustomStateLinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every view even before setData
        // or setSize is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x4 alone already passes every mask tested in
                // executeBindings (0x5 and 0x7), since both include it.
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
        // Routes the generic variable id to the typed setter; any other id returns false and
        // changes nothing, and a value of the wrong type fails the cast with ClassCastException.
        if (BR.data == variableId) {
            setData((fi.hs.android.news.NewsSegment.Data) variable);
        }
        else if (BR.size == variableId) {
            setSize((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable fi.hs.android.news.NewsSegment.Data Data) {
        // Setting 0x1 lets the next executeBindings refresh everything derived from data;
        // requestRebind only asks for that pass instead of doing the work here.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }
    @Override
    public void setSize(@Nullable java.lang.String Size) {
        // 0x2 on its own reaches only the step that sets visibility for mboundView3 and
        // mboundView4, because every other view update requires 0x5.
        this.mSize = Size;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.size);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: no observable fields are registered, so no field change can mark this
        // binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags in one locked step means a setter running during this
            // pass sets fresh bits for the following pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The variables are read once, outside the lock, and every later step works from these
        // locals.
        fi.hs.android.news.NewsSegment.Data data = mData;
        java.lang.String size = mSize;
        java.lang.String dataVignetteTitle = null;
        fi.hs.android.common.api.model.Vignette.Type vignetteType = null;
        java.lang.Boolean elementNegative = null;
        android.graphics.drawable.Drawable ViewBackgroundDrawable = null;
        android.graphics.drawable.Drawable dataDefaultBackground = null;
        boolean safeUnboxDataNegative = false;
        boolean isBigVignette = false;
        boolean sizeIsNotP = false;
        boolean sizeIsP = false;
        fi.hs.android.common.api.model.Vignette dataVignette = null;
        boolean dataShowVignette = false;
        boolean showTitleUnlessP = false;
        boolean showTitleIfP = false;
        boolean localVignetteTypeEqualsVignetteTypeM = false;

        if ((dirtyFlags & 0x7L) != 0) {

            if ((dirtyFlags & 0x5L) != 0) {

                    // With data null, negative and showVignette both stay false, so the root gets
                    // false for stateNegative and for viewVisibleIf.
                    if (data != null) {
                        // read data
                        elementNegative = data.getNegative();
                        dataShowVignette = data.getShowVignette();
                    }


                    if (elementNegative != null) {
                        // read element.negative? true
                        safeUnboxDataNegative = androidx.databinding.ViewDataBinding.safeUnbox(elementNegative);
                    }
            }
                // read data.vignette
                dataVignette = ((data) != null) ? data.getVignette() : null;


                if (dataVignette != null) {
                    // read data.vignette.type
                    vignetteType = dataVignette.getType();
                }
            if ((dirtyFlags & 0x5L) != 0) {

                    if (dataVignette != null) {
                        // read data.vignette.title
                        dataVignetteTitle = dataVignette.getTitle();
                    }
            }


            // read data.vignette.type.equals(VignetteType.M)
            localVignetteTypeEqualsVignetteTypeM = (vignetteType) == (fi.hs.android.common.api.model.Vignette.Type.M);
            // 0x100 and 0x80 live only in the local copy; 0x80 (type not M) tells a later step to
            // look up the default background.
            if((dirtyFlags & 0x5L) != 0) {
                if(localVignetteTypeEqualsVignetteTypeM) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
                    // read data.vignette.type.equals(VignetteType.L) ? true : false
                    isBigVignette = (vignetteType) == (fi.hs.android.common.api.model.Vignette.Type.L);
            // Type L sets both 0x10 and 0x400, enabling the two size checks; any other type sets
            // 0x208 instead, so both size results stay false.
            if((dirtyFlags & 0x7L) != 0) {
                if(isBigVignette) {
                        dirtyFlags |= 0x410L;
                }
                else {
                        dirtyFlags |= 0x208L;
                }
            }

                if ((dirtyFlags & 0x80L) != 0) {
                    if(isBigVignette) {
                            dirtyFlags |= 0x40L;
                    } else {
                            dirtyFlags |= 0x20L;
                    }
                }
        }

        // Runs only when the type is not M: type L gets the big background, and any other or null
        // type gets the transparent one. For M the lookup is skipped because the small background
        // replaces it below.
        if ((dirtyFlags & 0x80L) != 0) {

                    // read isBigVignette ? @drawable/news_teaser_vignette_big_background : @drawable/news_teaser_transparent
                    dataDefaultBackground = androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView0.getContext(), isBigVignette ? R.drawable.news_teaser_vignette_big_background : R.drawable.news_teaser_transparent);
        }

        // Example: type L with size "P" gives sizeIsNotP false and sizeIsP true; type L with size
        // null gives sizeIsNotP true and sizeIsP false, since "P".equals(null) is false.
        if ((dirtyFlags & 0x410L) != 0) {

                    // read size != "P" and size == "P" (strings compared by value)
                    sizeIsNotP = ((dirtyFlags & 0x400L) != 0) && !"P".equals(size);
                    sizeIsP = ((dirtyFlags & 0x10L) != 0) && "P".equals(size);
        }
        if ((dirtyFlags & 0x7L) != 0) {



                    // read isBigVignette? sizeIsNotP: false
                    showTitleUnlessP = isBigVignette ? sizeIsNotP : false;
                    // read isBigVignette? sizeIsP: false
                    showTitleIfP = isBigVignette ? sizeIsP : false;
        }

        if ((dirtyFlags & 0x5L) != 0) {

                    // read localVignetteTypeEqualsVignetteTypeM? @drawable/news_teaser_vignette_small_background : dataDefaultBackground
                    ViewBackgroundDrawable = localVignetteTypeEqualsVignetteTypeM ? androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView0.getContext(), R.drawable.news_teaser_vignette_small_background) : dataDefaultBackground;
        }

        if ((dirtyFlags & 0x5L) != 0) {

                // Runs only for a data change or full invalidation. All three title views receive
                // the same vignette title, and only their viewVisibleIf arguments differ.
                androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, ViewBackgroundDrawable);
                fi.hs.android.common.databinding.BindingUtilsKt.stateNegative(this.mboundView0, safeUnboxDataNegative);
                fi.hs.android.common.databinding.BindingUtilsKt.viewVisibleIf(this.mboundView0, dataShowVignette);
                fi.hs.android.common.databinding.BindingUtilsKt.viewVisibleIf(this.mboundView1, localVignetteTypeEqualsVignetteTypeM);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, dataVignetteTitle);
                fi.hs.android.common.databinding.BindingUtilsKt.viewVisibleIf(this.mboundView2, localVignetteTypeEqualsVignetteTypeM);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, dataVignetteTitle);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, dataVignetteTitle);
        }
        if ((dirtyFlags & 0x7L) != 0) {

                    // Also runs for a size-only change, so switching size between "P" and another
                    // value flips which of mboundView3 and mboundView4 gets true, without touching
                    // the other views.
                    fi.hs.android.common.databinding.BindingUtilsKt.viewVisibleIf(this.mboundView3, showTitleUnlessP);
                    fi.hs.android.common.databinding.BindingUtilsKt.viewVisibleIf(this.mboundView4, showTitleIfP);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): size
        flag 2 (0x4L): null
    flag mapping end*/
}
