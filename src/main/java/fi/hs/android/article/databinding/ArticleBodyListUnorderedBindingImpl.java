/*
 * Fills the unordered-list item from one variable. setParagraph stores the text and raises bit
 * 0x1, and executeBindings writes it to textView when that bit or the initial bit 0x2 is set.
 * ordinalView is captured by id but never written here.
 */
package fi.hs.android.article.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import fi.hs.android.article.BR;
import fi.hs.android.article.R;
import fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView;

public class ArticleBodyListUnorderedBindingImpl extends ArticleBodyListUnorderedBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only ordinalView is found by id, into slot 2. Slot 1 holds the item text view.
        sViewsWithIds.put(R.id.ordinalView, 2);
    }
    // views
    public final LinearLayout mboundView0;

    public ArticleBodyListUnorderedBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ArticleBodyListUnorderedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are passed in reverse because the superclass takes ordinalView first:
        // bindings[2] becomes ordinalView and bindings[1] becomes textView.
        super(bindingComponent, root, 0
            , (ExtendedAppearanceTextView) bindings[2]
            , (ExtendedAppearanceTextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The initial bit makes the first pass write mParagraph even if setParagraph never
                // ran, so it may write null.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.paragraph == variableId) {
            setParagraph((CharSequence) variable);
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
        CharSequence paragraph = mParagraph;

        // 0x3 covers both bits. The first pass gives 0x2 & 0x3 = 0x2 and a later setParagraph
        // gives 0x1 & 0x3 = 0x1, so either one sets the text.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.textView, paragraph);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): paragraph
        flag 1 (0x2L): null
    flag mapping end*/
}
