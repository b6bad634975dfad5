/*
 * Fills the ordered-list item. setParagraph and setOrdinal each store a value and raise bit 0x1 or
 * 0x2. executeBindings writes each value to its text view only when its own bit or the initial bit
 * 0x4 is set. The views sit in fixed slots: root at 0, ordinal at 1, text at 2.
 */
package fi.hs.android.article.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import fi.hs.android.article.BR;
import fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView;

public class ArticleBodyListOrderedBindingImpl extends ArticleBodyListOrderedBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    // views
    public final LinearLayout mboundView0;

    public ArticleBodyListOrderedBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots and no id map: root, ordinal view and text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ArticleBodyListOrderedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ExtendedAppearanceTextView) bindings[1]
            , (ExtendedAppearanceTextView) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.ordinalView.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 alone makes the first pass set both text views, whether or not the
                // setters have run.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Any id other than paragraph or ordinal returns false. A value of the wrong type fails
        // its cast.
        if (BR.paragraph == variableId) {
            setParagraph((CharSequence) variable);
        }
        else if (BR.ordinal == variableId) {
            setOrdinal((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setParagraph(CharSequence Paragraph) {
        this.mParagraph = Paragraph;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.paragraph);
        super.requestRebind();
    }
    @Override
    public void setOrdinal(String Ordinal) {
        this.mOrdinal = Ordinal;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.ordinal);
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
        // The fields are read after the lock is released. A setter that lands in between raises
        // its bit again, so the next pass rebinds that value.
        CharSequence paragraph = mParagraph;
        String ordinal = mOrdinal;

        // 0x6 means ordinal or initial. After setOrdinal alone the flags are 0x2, so 0x2 & 0x6
        // sets the ordinal, while 0x2 & 0x5 is 0 and the item text is left as it is.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.ordinalView, ordinal);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.textView, paragraph);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): paragraph
        flag 1 (0x2L): ordinal
        flag 2 (0x4L): null
    flag mapping end*/
}
