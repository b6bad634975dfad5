/*
 * Binds an article-head layout from a delegate Data and a formatted date. The root FrameLayout's
 * visibility follows an ObservableBoolean on Data. One text view shows the article byline, one
 * shows the date, and one shows a picture credit built from the article's main picture. Setters
 * store a value, set a dirty bit and request a rebind; executeBindings later takes and clears the
 * bits and updates only the views whose inputs changed. Bit 0x1 comes from the observed
 * visibilityField through onFieldChange, 0x2 from setFormattedDate, 0x4 from setData and 0x8 from
 * invalidateAll, while 0x10 and 0x20 are picked inside executeBindings for that pass only.
 */
package fi.hs.android.article.databinding;

import fi.hs.android.article.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fi.hs.android.article.BR;

public class ArticleHeadEditorsDateTtsXxlBindingImpl extends ArticleHeadEditorsDateTtsXxlBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @NonNull
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Index 4 is the only view located by id; indices 0 to 3 are located through binding tags.
        sViewsWithIds.put(R.id.buttonTtsByline, 4);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout mboundView0;
    @NonNull
    public final fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView mboundView1;
    @NonNull
    public final fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView mboundView2;

    public ArticleHeadEditorsDateTtsXxlBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five view slots, 0 to 4, are mapped from the inflated root before the three-argument
        // constructor casts them into fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ArticleHeadEditorsDateTtsXxlBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is declared: slot 0 holds the observable visibilityField registered in
        // executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[4]
            , (fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView) bindings[3]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Each tag that mapBindings used to find a view is cleared once the view is stored.
        this.mboundView0.setTag(null);
        this.mboundView1 = (fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView) bindings[2];
        this.mboundView2.setTag(null);
        // The ImageButton passed to the superclass from slot 4 gets no tag reset and no binding in
        // this class.
        this.text.setTag(null);
        setRootTag(root);
        // Field initializers ran before this body, so mDirtyFlags starts at all ones;
        // invalidateAll then replaces it with 0x8, which every mask in executeBindings includes,
        // so the first pass binds every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR: 0x8 alone hits masks 0xd, 0xc and 0xa, so any earlier
                // bits add nothing.
                mDirtyFlags = 0x8L;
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
        if (BR.formattedDate == variableId) {
            setFormattedDate((String) variable);
        }
        else if (BR.data == variableId) {
            setData((fi.hs.android.article.delegate.ArticleDefaultDelegate.Data) variable);
        }
        else {
            // An unknown id returns false so the caller can tell this layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFormattedDate(@Nullable String FormattedDate) {
        this.mFormattedDate = FormattedDate;
        synchronized(this) {
            // Bit 0x2 only hits mask 0xa, so a new date rewrites the date text and leaves byline,
            // credit and visibility alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.formattedDate);
        super.requestRebind();
    }
    @Override
    public void setData(@Nullable fi.hs.android.article.delegate.ArticleDefaultDelegate.Data Data) {
        this.mData = Data;
        synchronized(this) {
            // Bit 0x4 is in masks 0xd and 0xc, so a new Data recomputes visibility, byline and
            // credit but not the date.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only observed field, the visibilityField registered through
        // updateRegistration.
        switch (localFieldId) {
            case 0 :
                return onChangeDataVisibilityField((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDataVisibilityField(androidx.databinding.ObservableBoolean DataVisibilityField, int fieldId) {
        // Only a whole-object change (BR._all) marks bit 0x1; any other field id is reported as
        // unhandled.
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
        // Flags are copied and reset under the lock, so a setter running during this pass sets
        // fresh bits and schedules another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String formattedDate = mFormattedDate;
        fi.hs.android.article.delegate.ArticleDefaultDelegate.Data data = mData;
        androidx.databinding.ObservableBoolean dataVisibilityField = null;
        boolean dataVisibilityFieldGet = false;
        fi.hs.android.common.api.model.Article article = null;
        java.lang.String articleByLine = null;
        fi.hs.android.common.api.model.BoaPicture articleMainPicture = null;
        java.lang.String articleMainPicturePhotographerAndAgency = null;
        boolean articleMainPictureIsTextEmptyPhotographerAndAgency = false;
        java.lang.String textResourcesGetStringImageLabel = null;
        java.lang.String textText = null;

        // Mask 0xd: the visibility field or data changed, or everything was invalidated.
        if ((dirtyFlags & 0xdL) != 0) {
                if (data != null) {
                    // read data.visibilityField
                    dataVisibilityField = data.getVisibilityField();
                }
                // Moves the listener in slot 0 to the current visibilityField, or clears it when
                // data or the field is null, so a replaced Data stops triggering rebinds.
                updateRegistration(0, dataVisibilityField);

                if (dataVisibilityField != null) {
                    // read data.visibilityField.get()
                    dataVisibilityFieldGet = dataVisibilityField.get();
                }

                // Mask 0xc: article text is recomputed only on a data change or invalidateAll; a
                // lone visibility change skips it.
                if ((dirtyFlags & 0xcL) != 0) {
                    if (data != null) {
                        // read data.article
                        article = data.getArticle();
                    }
                    if (article != null) {
                        // read data.article.byLine
                        articleByLine = article.getByLine();
                        // read data.article.mainPicture
                        articleMainPicture = article.getMainPicture();
                    }
                    if (articleMainPicture != null) {
                        // read data.article.mainPicture.photographerAndAgency
                        articleMainPicturePhotographerAndAgency = articleMainPicture.getPhotographerAndAgency();
                    }

                    // read android.text.TextUtils.isEmpty(data.article.mainPicture.photographerAndAgency)
                    articleMainPictureIsTextEmptyPhotographerAndAgency = android.text.TextUtils.isEmpty(articleMainPicturePhotographerAndAgency);
                    // TextUtils.isEmpty counts null as empty, so a missing article, main picture
                    // or credit all take the 0x20 branch and end with an empty credit text.
                    if(articleMainPictureIsTextEmptyPhotographerAndAgency) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
        }
        // The label is only built when bit 0x10 was set in this pass; a credit "A / B" gives the
        // generic_image_label string followed by ": A / B".
        if ((dirtyFlags & 0x10L) != 0) {
                // read @string/generic_image_label + ": " + data.article.mainPicture.photographerAndAgency
                textResourcesGetStringImageLabel = text.getResources().getString(R.string.generic_image_label) + ": " + articleMainPicturePhotographerAndAgency;
        }
        if ((dirtyFlags & 0xcL) != 0) {
                // read android.text.TextUtils.isEmpty(data.article.mainPicture.photographerAndAgency) ? "" : @string/generic_image_label + ": " + data.article.mainPicture.photographerAndAgency
                textText = (articleMainPictureIsTextEmptyPhotographerAndAgency) ? "" : textResourcesGetStringImageLabel;
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Null data leaves dataVisibilityFieldGet false, so false is passed for the root.
            fi.hs.android.common.databinding.BindingUtilsKt.viewVisibleIf(this.mboundView0, dataVisibilityFieldGet);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, articleByLine);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.text, textText);
            // The raw credit, not the labelled text, is what this visibility call receives, so
            // null is passed when the text was set to "".
            fi.hs.android.common.databinding.BindingUtilsKt.viewVisibleIfNotBlank(this.text, articleMainPicturePhotographerAndAgency);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // Mask 0xa: only a date change or invalidateAll rewrites the date text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, formattedDate);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data.visibilityField
        flag 1 (0x2L): formattedDate
        flag 2 (0x4L): data
        flag 3 (0x8L): null
        flag 4 (0x10L): android.text.TextUtils.isEmpty(data.article.mainPicture.photographerAndAgency) == false
        flag 5 (0x20L): android.text.TextUtils.isEmpty(data.article.mainPicture.photographerAndAgency) == true
    flag mapping end*/
}
