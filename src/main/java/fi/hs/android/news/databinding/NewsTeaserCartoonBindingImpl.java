/*
 * Binds a news segment's data to a cartoon teaser row: a three-part text view gets the story logo,
 * a separator and the main header, an image view gets the picture, and the root layout gets a
 * click handler and a visibility tied to whether a picture exists. setData ORs dirty bit 0x1 and
 * requests a rebind, and invalidateAll sets 0x2. executeBindings later takes and clears the flags
 * under the object's lock and applies values only when one of those two bits is set. The binding
 * component must supply NewsBindingUtils and a picture loader, both of which executeBindings
 * calls.
 */
package fi.hs.android.news.databinding;

import fi.hs.android.news.R;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.news.BR;

public class NewsTeaserCartoonBindingImpl extends NewsTeaserCartoonBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final fi.hs.android.common.ui.textviews.MultiAppearanceTextView mboundView1;
    @NonNull
    public final android.widget.ImageView mboundView2;

    /**
     * Bit 0x1 means the data changed and 0x2 means everything is invalid. It starts at -1 (all
     * bits set) until the constructor's invalidateAll narrows it to 0x2.
     */
    public long mDirtyFlags = -1L;

    public NewsTeaserCartoonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 3 views by index: 0 is the root LinearLayout, 1 the text view and 2
        // the image view. No includes or id-mapped views are used.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public NewsTeaserCartoonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[0]
        );
        // Throws when no binding component was supplied, because executeBindings depends on its
        // NewsBindingUtils and picture loader.
        this.ensureBindingComponentIsNotNull(fi.hs.android.news.NewsBindingUtils.class);
        this.mboundView1 = (fi.hs.android.common.ui.textviews.MultiAppearanceTextView) bindings[1];
        // Clears the layout tag that mapBindings used to locate this view.
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.styleArticleCartoon.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass binds all views even if setData is never
        // called. With null data the texts get null, the separator is empty and viewVisibleUnless
        // receives true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, because 0x2 alone already passes the 0x3 check in
            // executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the initial -1, counts as a pending rebind.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.data == variableId) {
            setData((fi.hs.android.news.NewsSegment.Data) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Null is allowed and leads to null texts and a null picture on the next pass. Observers of
     * the data property are notified before the rebind is scheduled.
     */
    public void setData(@Nullable fi.hs.android.news.NewsSegment.Data Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a setData call made during binding sets
        // a fresh bit and causes another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataLaneItemStoryLogo = null;
        java.lang.String textViewKtMainHeaderJavaLangStringNull = null;
        java.lang.String textViewKtTextSeparatorJavaLangStringStringNewsTeaserCartoonTitleSeparator = null;
        fi.hs.android.common.api.model.BoaPicture dataPicture = null;
        boolean dataPictureIsNull = false;
        fi.hs.android.common.api.model.ArticleBase dataLaneItem = null;
        fi.hs.android.news.NewsSegment.Data data = mData;
        boolean textViewKtTextNewsTeaserCartoonTitleSeparatorIsEmpty = false;

        // Without bit 0x1 or 0x2 the locals keep their null/false defaults, and the view updates
        // below are skipped as well.
        if ((dirtyFlags & 0x3L) != 0) {



            // A null data or lane item leaves the logo, header and picture null.
            if (data != null) {
                // read data.laneItem
                dataLaneItem = data.getLaneItem();
                // read data.picture
                dataPicture = data.getPicture();
            }
            if (dataLaneItem != null) {
                // read data.laneItem.storyLogo
                dataLaneItemStoryLogo = dataLaneItem.getStoryLogo();
                // read data.laneItem.mainHeader
                textViewKtMainHeaderJavaLangStringNull = dataLaneItem.getMainHeader();
            }


            // read data.picture == null
            dataPictureIsNull = (dataPicture) == (null);
            // read TextUtils.isEmpty(data.laneItem.storyLogo)
            textViewKtTextNewsTeaserCartoonTitleSeparatorIsEmpty = android.text.TextUtils.isEmpty(dataLaneItemStoryLogo);
            if((dirtyFlags & 0x3L) != 0) {
                // Bits 0x8 and 0x4 record which separator branch was chosen. For example, a null
                // or "" logo gives an empty separator, while a logo such as "X" gives the
                // news_teaser_cartoon_title_separator string.
                if(textViewKtTextNewsTeaserCartoonTitleSeparatorIsEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


            // read TextUtils.isEmpty(data.laneItem.storyLogo) ? "" : @string/news_teaser_cartoon_title_separator
            textViewKtTextSeparatorJavaLangStringStringNewsTeaserCartoonTitleSeparator = ((textViewKtTextNewsTeaserCartoonTitleSeparatorIsEmpty) ? ("") : (mboundView1.getResources().getString(R.string.news_teaser_cartoon_title_separator)));
        }
        // The same 0x3 mask guards the view updates. After setData(d), flags are 0x1, 0x1 & 0x3 is
        // nonzero, and all six updates run.
        if ((dirtyFlags & 0x3L) != 0) {
            mboundView1.setText1(dataLaneItemStoryLogo);
            mboundView1.setText2(textViewKtTextSeparatorJavaLangStringStringNewsTeaserCartoonTitleSeparator);
            mboundView1.setText3(textViewKtMainHeaderJavaLangStringNull);
            // The loader is called even when dataPicture is null.
            this.mBindingComponent.getPictureLoader().loadPicture(mboundView2, dataPicture);
            // The click handler receives the whole data object, which may be null.
            this.mBindingComponent.getNewsBindingUtils().onArticleClick(styleArticleCartoon, data);
            // Passes true when there is no picture, tying the root's visibility to the picture's
            // presence.
            fi.hs.android.common.databinding.BindingUtilsKt.viewVisibleUnless(this.styleArticleCartoon, dataPictureIsNull);
        }
    }
}
