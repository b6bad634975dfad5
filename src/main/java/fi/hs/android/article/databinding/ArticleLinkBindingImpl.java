/*
 * Fills an article link row from a Link. It shows a combined title built from the story logo, a
 * separator and the main header, a diamond image shown per showDiamond, the section name, a
 * formatted date, and a picture loaded through the binding component's PictureLoader. setLink sets
 * bit 0x1 and invalidateAll sets 0x2; executeBindings copies and clears the flags, reads all Link
 * values at once, and writes every view whenever either bit is set. No field is observed, so the
 * views change only when setLink is called again or the binding is invalidated.
 */
package fi.hs.android.article.databinding;

import fi.hs.android.article.R;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import fi.hs.android.article.BR;
import fi.hs.android.common.api.model.BoaPicture;
import fi.hs.android.common.api.model.Link;
import fi.hs.android.common.databinding.BindingUtilsKt;
import fi.hs.android.common.databinding.PictureLoader;
import fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView;
import fi.hs.android.common.ui.textviews.MultiAppearanceTextView;

public class ArticleLinkBindingImpl extends ArticleLinkBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Maps R.id.textContent to slot 6 of the seven-slot array built by mapBindings; the other
        // slots are cast to their views in the constructor.
        sViewsWithIds.put(R.id.textContent, 6);
    }
    @NonNull
    public final MultiAppearanceTextView mboundView2;
    @NonNull
    public final ImageView mboundView3;
    @NonNull
    public final ExtendedAppearanceTextView mboundView4;
    @NonNull
    public final ExtendedAppearanceTextView mboundView5;

    public ArticleLinkBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public ArticleLinkBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (ImageView) bindings[1]
            , (LinearLayout) bindings[6]
            );
        // Construction fails without a DataBindingComponent, which executeBindings needs in order
        // to reach the PictureLoader for the picture.
        this.ensureBindingComponentIsNotNull(PictureLoader.class);
        this.container.setTag(null);
        this.mboundView2 = (MultiAppearanceTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (ExtendedAppearanceTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (ExtendedAppearanceTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.picture.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any earlier bits; 0x2 lies inside the 0x3 mask that executeBindings
                // checks.
                mDirtyFlags = 0x2L;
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
        // Only BR.link is accepted; any other id returns false.
        if (BR.link == variableId) {
            setLink((Link) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLink(@Nullable Link Link) {
        this.mLink = Link;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.link);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Link link = mLink;
        String linkStoryLogo = null;
        boolean linkShowDiamond = false;
        String linkSectionName = null;
        String linkFormattedDateGetContextGetRootContext = null;
        String linkMainHeader = null;
        boolean linkStoryLogoEmpty = false;
        String linkTitleSeparator = null;
        BoaPicture linkPicture = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null link, every text stays null, showDiamond stays false, and a null
                // picture is handed to the loader.
                if (link != null) {
                    // read link.formattedDate
                    linkFormattedDateGetContextGetRootContext = link.getFormattedDate(getRoot().getContext());
                    // read link.storyLogo
                    linkStoryLogo = link.getStoryLogo();
                    // read link.mainHeader
                    linkMainHeader = link.getMainHeader();
                    // read link.picture
                    linkPicture = link.getPicture();
                    // read link.sectionName
                    linkSectionName = link.getSectionName();
                    // read link.showDiamond
                    linkShowDiamond = link.getShowDiamond();
                }


                // read android.text.TextUtils.isEmpty(link.storyLogo)
                linkStoryLogoEmpty = TextUtils.isEmpty(linkStoryLogo);
            if((dirtyFlags & 0x3L) != 0) {
                if(linkStoryLogoEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read android.text.TextUtils.isEmpty(link.storyLogo) ? "" : @string/article_link_title_separator
                linkTitleSeparator = linkStoryLogoEmpty ? "" : mboundView2.getResources().getString(R.string.article_link_title_separator);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Example: storyLogo "A" and mainHeader "B" set text1 to "A", text2 to the
            // article_link_title_separator string and text3 to "B". An empty or null storyLogo
            // sets text2 to "", so no separator appears before the header.
            this.mboundView2.setText1(linkStoryLogo);
            this.mboundView2.setText2(linkTitleSeparator);
            this.mboundView2.setText3(linkMainHeader);
            BindingUtilsKt.viewVisibleIf(this.mboundView3, linkShowDiamond);
            // The section name goes through textOrGone, while the date below is set directly with
            // no visibility change.
            BindingUtilsKt.textOrGone(this.mboundView4, linkSectionName);
            // The date was formatted with the root view's context.
            TextViewBindingAdapter.setText(this.mboundView5, linkFormattedDateGetContextGetRootContext);
            // Called on every bind, including when the picture is null; how a null picture is
            // shown is decided by the PictureLoader.
            mBindingComponent.getPictureLoader().loadPicture(this.picture, linkPicture);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
