/*
 * Declares the binding contract for a teaser info row. It holds seven views (saved-article marker,
 * department, hard paywall icon, padding spacer, paywall label, text container and time) plus five
 * bindable values: highlight, negative, the ArticleInfoData, showDepartment and infoRowEnabled.
 * Each value has an abstract setter for subclasses to implement and a getter that returns the
 * stored field. The constructor stores the views it is given after the superclass setup.
 */
package fi.hs.android.news.databinding;

import androidx.annotation.Nullable;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView;
import fi.hs.android.news.ArticleInfoData;

public abstract class NewsTeaserInfoBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout articleSaved;
    @NonNull
    public final ExtendedAppearanceTextView department;
    @NonNull
    public final ImageView hardpaywallIcon;
    @NonNull
    public final View paddingIfNotSaveArticle;
    @NonNull
    public final ExtendedAppearanceTextView paywallLabel;
    @NonNull
    public final ConstraintLayout texts;
    @NonNull
    public final ExtendedAppearanceTextView time;
    @Bindable
    public boolean mHighlight;
    @Bindable
    public boolean mNegative;
    /**
     * Null until setData is called, and getData returns it as is.
     */
    @Bindable
    public ArticleInfoData mData;
    @Bindable
    public boolean mShowDepartment;
    /**
     * Like the other flags, it is false until its setter runs.
     */
    @Bindable
    public boolean mInfoRowEnabled;

    public NewsTeaserInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout articleSaved, ExtendedAppearanceTextView department, ImageView hardpaywallIcon
        , View paddingIfNotSaveArticle, ExtendedAppearanceTextView paywallLabel, ConstraintLayout texts
        , ExtendedAppearanceTextView time
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.articleSaved = articleSaved;
        this.department = department;
        this.hardpaywallIcon = hardpaywallIcon;
        this.paddingIfNotSaveArticle = paddingIfNotSaveArticle;
        this.paywallLabel = paywallLabel;
        this.texts = texts;
        this.time = time;
    }

    public abstract void setHighlight(boolean highlight);

    @Nullable
    public boolean getHighlight() {
      return mHighlight;
    }

    public abstract void setNegative(boolean negative);

    @Nullable
    public boolean getNegative() {
      return mNegative;
    }

    public abstract void setData(ArticleInfoData data);

    @Nullable
    public ArticleInfoData getData() {
      return mData;
    }

    public abstract void setShowDepartment(boolean showDepartment);

    @Nullable
    public boolean getShowDepartment() {
      return mShowDepartment;
    }

    public abstract void setInfoRowEnabled(boolean infoRowEnabled);

    @Nullable
    public boolean getInfoRowEnabled() {
      return mInfoRowEnabled;
    }
}
