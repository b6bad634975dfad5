/*
 * Binds four string variables (title, error message, picture URL and body text) onto the podcast
 * player fragment's views using a dirty-bit scheme. Each setter stores its value, sets one bit in
 * mDirtyFlags and requests a rebind. executeBindings later takes the flags under the lock and
 * updates only the views whose bits are set. An error message hides the scrollable content and
 * shows the error text instead. A picture URL shows the image container and is handed to the
 * PictureLoader of the binding component, which the constructor requires to be present.
 */
package fi.hs.android.audio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fi.hs.android.audio.BR;

public class AudioPlayerPodcastFragmentBindingImpl extends AudioPlayerPodcastFragmentBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = null;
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

    public AudioPlayerPodcastFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills a seven-slot array; with sIncludes and
        // sViewsWithIds both null, every bound view is located through its binding tag in the
        // layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public AudioPlayerPodcastFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are registered, which is why
        // onFieldChange can simply return false; bindings[2] is the ScrollView stored as content
        // in the base class.
        super(bindingComponent, root, 0
            , (android.widget.ScrollView) bindings[2]
            );
        ensureBindingComponentIsNotNull(fi.hs.android.common.databinding.PictureLoader.class);
        // Tags are cleared only after mapBindings has used them to find the views.
        this.content.setTag(null);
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
        setRootTag(root);
        // Starts with the invalidate-all bit so the first executeBindings pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the invalidate-all bit; every mask tested in executeBindings (0x12,
                // 0x14, 0x11, 0x18) includes it, so a full invalidation runs all four groups.
                mDirtyFlags = 0x10L;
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
        // Dispatches on the BR id and returns false for ids this layout does not declare; a value
        // that is not a String fails the cast with ClassCastException.
        if (BR.title == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (BR.errorMessage == variableId) {
            setErrorMessage((java.lang.String) variable);
        }
        else if (BR.pictureUrl == variableId) {
            setPictureUrl((java.lang.String) variable);
        }
        else if (BR.text == variableId) {
            setText((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }
    public void setErrorMessage(@Nullable java.lang.String ErrorMessage) {
        this.mErrorMessage = ErrorMessage;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.errorMessage);
        super.requestRebind();
    }
    @Override
    public void setPictureUrl(@Nullable java.lang.String PictureUrl) {
        this.mPictureUrl = PictureUrl;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.pictureUrl);
        super.requestRebind();
    }
    @Override
    public void setText(@Nullable java.lang.String Text) {
        this.mText = Text;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.text);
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
            // Taking and clearing the flags together under the lock means a setter that runs
            // during binding sets its bit for the next pass instead of having it wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String title = mTitle;
        java.lang.String errorMessage = mErrorMessage;
        java.lang.String pictureUrl = mPictureUrl;
        java.lang.String text = mText;

        // 0x12 is the errorMessage bit 0x2 plus invalidate-all 0x10.
        if ((dirtyFlags & 0x12L) != 0) {

                // read errorMessage == null
                boolean errorMessageJavaLangObjectNull = (errorMessage) == (null);

                // read !(errorMessage == null)
                boolean errorMessageJavaLangObjectNullBoolean_errorNeg_1 = !(errorMessageJavaLangObjectNull);

            // The two visibility calls use opposite conditions, so either the content or the error
            // text is shown, never both: a null error shows the content, a non-null one shows the
            // error.
            fi.hs.android.common.databinding.BindingUtilsKt.viewVisibleIf(this.content, errorMessageJavaLangObjectNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, errorMessage);
            fi.hs.android.common.databinding.BindingUtilsKt.viewVisibleIf(this.mboundView1, errorMessageJavaLangObjectNullBoolean_errorNeg_1);
        }
        if ((dirtyFlags & 0x14L) != 0) {

                // read pictureUrl != null
                boolean pictureUrlJavaLangObjectNotNull = (pictureUrl) != (null);

            fi.hs.android.common.databinding.BindingUtilsKt.viewVisibleIf(this.mboundView3, pictureUrlJavaLangObjectNotNull);
            // A null URL hides the image container but is still passed to the loader for the image
            // view.
            this.mBindingComponent.getPictureLoader().updateImageUrl(this.mboundView4, pictureUrl, null);
        }
        // 0x11 is the title bit 0x1 plus invalidate-all; 0x18 below is the text bit 0x8 plus
        // invalidate-all.
        if ((dirtyFlags & 0x11L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, title);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, text);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): errorMessage
        flag 2 (0x4L): pictureUrl
        flag 3 (0x8L): text
        flag 4 (0x10L): invalidate all
    flag mapping end*/
}
