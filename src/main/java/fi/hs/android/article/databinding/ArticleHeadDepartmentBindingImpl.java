/*
 * Fills a single multi-part text view from a section title and an article. Part one is the title,
 * part three is the article's story logo and part two is a separator string, and the article's
 * section theme is applied to the view as state. Setters record a dirty bit and request a rebind.
 * executeBindings snapshots the bits and then derives extra bits that decide which values it must
 * read. The separator depends on both inputs, so it is recomputed whenever either one changes.
 */
package fi.hs.android.article.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.article.BR;
import fi.hs.android.article.R;

public class ArticleHeadDepartmentBindingImpl extends ArticleHeadDepartmentBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    public final android.widget.LinearLayout mboundView0;
    @NonNull
    public final fi.hs.android.common.ui.textviews.MultiAppearanceTextView mboundView1;

    public ArticleHeadDepartmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps two views: slot 0 is the root LinearLayout and slot 1 is the
        // MultiAppearanceTextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public ArticleHeadDepartmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (fi.hs.android.common.ui.textviews.MultiAppearanceTextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Sets only bit 0x4, which every mask in executeBindings includes, so the first pass binds
        // all four view properties.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4l;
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
        if (BR.sectionTitle == variableId) {
            setSectionTitle((java.lang.String) variable);
        }
        else if (BR.article == variableId) {
            setArticle((fi.hs.android.common.api.model.Article) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 falls in masks 0x5 and 0x7, so a new title updates part one and the separator but
     * not the logo or the theme.
     */
    public void setSectionTitle(@Nullable java.lang.String SectionTitle) {
        this.mSectionTitle = SectionTitle;
        synchronized(this) {
            mDirtyFlags |= 0x1l;
        }
        notifyPropertyChanged(BR.sectionTitle);
        super.requestRebind();
    }
    /**
     * Bit 0x2 falls in masks 0x6 and 0x7, so it updates the logo, theme and separator while
     * leaving part one alone.
     */
    public void setArticle(@Nullable fi.hs.android.common.api.model.Article Article) {
        this.mArticle = Article;
        synchronized(this) {
            mDirtyFlags |= 0x2l;
        }
        notifyPropertyChanged(BR.article);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String sectionTitle = mSectionTitle;
        java.lang.String storyLogoSeparator = null;
        java.lang.String articleGetSectionTheme = null;
        boolean articleStoryLogoIsEmpty = false;
        fi.hs.android.common.api.model.Article article = mArticle;
        boolean sectionTitleIsEmpty = false;
        boolean sectionTitleIsEmptyArticleStoryLogoIsEmpty = false;
        java.lang.String articleGetStoryLogo = null;

        // The title's emptiness is derived first because it decides whether the story logo has to
        // be inspected at all. TextUtils.isEmpty treats null as empty.
        if ((dirtyFlags & 0x7l) != 0) {



                    // read TextUtils.isEmpty(sectionTitle)
                    sectionTitleIsEmpty = android.text.TextUtils.isEmpty(sectionTitle);
                if((dirtyFlags & 0x7l) != 0) {
                    if(sectionTitleIsEmpty) {
                            dirtyFlags |= 0x10l;
                    }
                    else {
                            dirtyFlags |= 0x8l;
                    }
                }
        }
        if ((dirtyFlags & 0x6l) != 0) {

                if (article != null) {
                    // read article.getStoryLogo()
                    articleGetStoryLogo = article.getStoryLogo();
                    // read article.getSectionTheme()
                    articleGetSectionTheme = article.getSectionTheme();
                }
        }
        // Bit 0x8 means the title is non-empty. The logo is read again here because a title-only
        // change (flags 0x1) skips the 0x6 block above, yet the separator still needs to know
        // whether the logo is empty.
        if ((dirtyFlags & 0x8l) != 0) {

                if (article != null) {
                    // read article.getStoryLogo()
                    articleGetStoryLogo = article.getStoryLogo();
                }

                    // read TextUtils.isEmpty(article.getStoryLogo())
                    articleStoryLogoIsEmpty = android.text.TextUtils.isEmpty(articleGetStoryLogo);
        }
        // Worked case: title "Sport" with a non-empty logo gives isEmpty false twice, so the
        // combined flag is false and the separator resource string is used. A null or empty title
        // short-circuits to true and yields an empty separator without looking at the logo. A null
        // article does the same, because its logo stays null.
        if ((dirtyFlags & 0x7l) != 0) {

                // read sectionTitleIsEmpty ? true : TextUtils.isEmpty(article.getStoryLogo())
                sectionTitleIsEmptyArticleStoryLogoIsEmpty = (sectionTitleIsEmpty) ? (true) : (articleStoryLogoIsEmpty);
                if((dirtyFlags & 0x7l) != 0) {
                    if(sectionTitleIsEmptyArticleStoryLogoIsEmpty) {
                            dirtyFlags |= 0x40l;
                    }
                    else {
                            dirtyFlags |= 0x20l;
                    }
                }


                    // the separator is shown only when both the section title and the story logo are present
                    storyLogoSeparator = (sectionTitleIsEmptyArticleStoryLogoIsEmpty) ? ("") : (mboundView1.getResources().getString(R.string.article_department_storylogo_separator));
        }
        // Theme and logo are pushed only when the article bit or the full-rebind bit is set, since
        // only the 0x6 block fills them. On a title-only pass they would still be null.
        if ((dirtyFlags & 0x6l) != 0) {

            fi.hs.android.common.databinding.BindingUtilsKt.stateSectionTheme(this.mboundView1, articleGetSectionTheme);
            this.mboundView1.setText3(articleGetStoryLogo);
        }
        if ((dirtyFlags & 0x5l) != 0) {

            this.mboundView1.setText1(sectionTitle);
        }
        if ((dirtyFlags & 0x7l) != 0) {
            this.mboundView1.setText2(storyLogoSeparator);
        }
    }

    /**
     * No observable fields are registered (the local count is 0), so field changes never trigger a
     * rebind here.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: sectionTitle
        0x2L: article
        0x4L: null
        0x8L: TextUtils.isEmpty(sectionTitle) is false
        0x10L: TextUtils.isEmpty(sectionTitle) is true
        0x20L: sectionTitleIsEmptyArticleStoryLogoIsEmpty is false
        0x40L: sectionTitleIsEmptyArticleStoryLogoIsEmpty is true
    flag mapping end*/
}
