/*
 * Binds the article fragment layout: it maps eleven view slots, observes the currentArticle field,
 * and fills text, picture and visibility from the article and the error message. Two dirty bits
 * track the two variables, and a third marks a full refresh. executeBindings reads article fields
 * only when the article bit or the full bit is set. It switches between the content and error
 * views only when the error bit or the full bit is set. Pictures load through the binding
 * component's PictureLoader, whose presence the constructor checks.
 */
package fi.hs.android.audio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.audio.BR;
import fi.hs.android.audio.R;
import fi.hs.android.common.api.model.Article;
import fi.hs.android.database.DatabaseUtils;

public class AudioPlayerArticleFragmentBindingImpl extends AudioPlayerArticleFragmentBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // This layout includes no other layouts.
        sIncludes = null;
        // Only texts has an id without a binding expression; it takes slot 10, the last of the
        // eleven.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.texts, 10);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout mboundView0;
    @NonNull
    public final android.widget.TextView mboundView1;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView3;
    @NonNull
    public final android.widget.ImageView mboundView4;
    @NonNull
    public final android.widget.TextView mboundView5;
    @NonNull
    public final android.widget.TextView mboundView6;

    public AudioPlayerArticleFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public AudioPlayerArticleFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves slot 0 for observing currentArticle.
        super(bindingComponent, root, 1
            , (android.widget.ScrollView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.TextView) bindings[9]
            );
        // Checks up front for a binding component that provides PictureLoader, since
        // executeBindings calls it on every article update.
        ensureBindingComponentIsNotNull(fi.hs.android.common.databinding.PictureLoader.class);
        this.content.setTag(null);
        this.department.setTag(null);
        this.hardpaywallIcon.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.time.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit. It lies inside both the 0x5 and 0x6 masks, so the
                // first bind fills every view.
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
    @SuppressWarnings("unchecked")
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.currentArticle == variableId) {
            setCurrentArticle((androidx.databinding.ObservableField<fi.hs.android.common.api.model.Article>) variable);
        }
        else if (BR.errorMessage == variableId) {
            setErrorMessage((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCurrentArticle(@Nullable ObservableField<Article> CurrentArticle) {
        // Moves observation in slot 0 to the new field; passing null stops observing.
        updateRegistration(0, CurrentArticle);
        this.mCurrentArticle = CurrentArticle;
        synchronized(this) {
            // Bit 0 marks currentArticle as changed.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.currentArticle);
        super.requestRebind();
    }

    @Override
    public void setErrorMessage(@Nullable String ErrorMessage) {
        this.mErrorMessage = ErrorMessage;
        synchronized(this) {
            // Bit 1 marks errorMessage as changed.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.errorMessage);
        super.requestRebind();
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local id 0, the article field, is observed; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeCurrentArticle((androidx.databinding.ObservableField<fi.hs.android.common.api.model.Article>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeCurrentArticle(ObservableField<Article> CurrentArticle, int fieldId) {
        // Only whole-object notifications set bit 0; ObservableField.set notifies with BR._all, so
        // storing a new article rebinds.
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
        // Snapshot and clear under the lock, so changes made during binding are kept for the next
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<fi.hs.android.common.api.model.Article> currentArticle = mCurrentArticle;
        java.lang.String errorMessage = mErrorMessage;
        // These defaults stand when the wrapper or the article is null: false flags, zero date and
        // null strings.
        boolean errorMessageNullBoolean = false;
        boolean mainPictureNotNullBoolean = false;
        java.lang.String formattedArticleDate = null;
        long date = 0;
        boolean showPaywall = false;
        java.lang.String name = null;
        java.lang.String header = null;
        boolean errorMessageNotNullBoolean = false;
        fi.hs.android.common.api.model.BoaPicture mainPicture = null;
        fi.hs.android.common.api.model.Article currentArticleGet = null;
        java.lang.String ingress = null;

        // 0x5 is the article bit or the full-refresh bit.
        if ((dirtyFlags & 0x5L) != 0) {



                // A null wrapper leaves currentArticleGet null, so every derived value keeps its
                // default.
                if (currentArticle != null) {
                    // read currentArticle.get()
                    currentArticleGet = currentArticle.get();
                }


                if (currentArticleGet != null) {
                    // read currentArticle.get().showPaywall
                    showPaywall = currentArticleGet.getShowPaywall();
                    // read currentArticle.get().sectionTitle
                    name = currentArticleGet.getSectionTitle();
                    // read currentArticle.get().mainHeader
                    header = currentArticleGet.getMainHeader();
                    // read currentArticle.get().ingress
                    ingress = currentArticleGet.getIngress();
                    // read currentArticle.get().date
                    date = currentArticleGet.getDate();
                    // read currentArticle.get().mainPicture
                    mainPicture = currentArticleGet.getMainPicture();
                }


                // read DatabaseUtils.formattedArticleDate(getRoot().getContext(), currentArticle.get().date)
                formattedArticleDate = DatabaseUtils.formattedArticleDate(getRoot().getContext(), date);
                // read currentArticle.get().mainPicture != null
                mainPictureNotNullBoolean = (mainPicture) != (null);
        }

        // 0x6 is the error bit or the full-refresh bit.
        if ((dirtyFlags & 0x6L) != 0) {
                // read errorMessage != null
                errorMessageNotNullBoolean = (errorMessage) != (null);
                // read !(errorMessage != null)
                errorMessageNullBoolean = !errorMessageNotNullBoolean;
        }
        // Uses the same mask as the block above, so the two booleans are already computed whenever
        // this runs.
        if ((dirtyFlags & 0x6L) != 0) {
            fi.hs.android.common.databinding.BindingUtilsKt.viewVisibleIf(this.content, errorMessageNullBoolean);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, errorMessage);
            fi.hs.android.common.databinding.BindingUtilsKt.viewVisibleIf(this.mboundView1, errorMessageNotNullBoolean);
        }
        // Example: setErrorMessage alone sets 0x2, and 0x2 & 0x5 is 0, so the article views keep
        // their current values.
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.department, name);
            fi.hs.android.common.databinding.BindingUtilsKt.viewVisibleIf(this.hardpaywallIcon, showPaywall);
            fi.hs.android.common.databinding.BindingUtilsKt.viewVisibleIf(this.mboundView3, mainPictureNotNullBoolean);
            // The loader is called even when mainPicture is null; in that case its container is
            // hidden by the line above.
            this.mBindingComponent.getPictureLoader().loadPicture(this.mboundView4, mainPicture);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, header);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, ingress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.time, formattedArticleDate);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): currentArticle
        flag 1 (0x2L): errorMessage
        flag 2 (0x4L): null
    flag mapping end*/
}
