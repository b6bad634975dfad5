/*
 * Applies the highlight and negative flags to the divider layout. The root CustomStateFrameLayout
 * gets a background chosen by highlight plus a negative state, and the divider view gets a
 * background chosen by highlight-or-negative. setHighlight ORs bit 0x1, setNegative ORs 0x2, and
 * invalidateAll sets 0x4. executeBindings takes and clears the flags under the lock and updates
 * only the views whose inputs are covered by the set bits.
 */
package fi.hs.android.news.databinding;

import fi.hs.android.news.R;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.news.BR;

public class NewsTeaserGroupDividerBindingImpl extends NewsTeaserGroupDividerBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // layoutWrapper is located by its id rather than by a binding tag, and mapBindings stores
        // it at index 2.
        sViewsWithIds.put(R.id.layoutWrapper, 2);
    }

    // views
    @NonNull
    public final fi.hs.android.common.ui.CustomStateFrameLayout mboundView0;

    public long mDirtyFlags = -1L;

    public NewsTeaserGroupDividerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the root, 1 the divider and 2 layoutWrapper.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public NewsTeaserGroupDividerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.view.View) bindings[1]
                , (android.widget.FrameLayout) bindings[2]
        );
        // Only tag-located views have their tags cleared; layoutWrapper was found by id.
        this.divider.setTag(null);
        this.mboundView0 = (fi.hs.android.common.ui.CustomStateFrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 alone passes every mask below (0x7, 0x5, 0x6), so the first pass sets both
            // backgrounds and the negative state.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.highlight == variableId) {
            // A null variable throws NullPointerException on unboxing, and a non-Boolean throws
            // ClassCastException.
            setHighlight((boolean) variable);
        } else if (BR.negative == variableId) {
            setNegative((boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setHighlight(boolean Highlight) {
        this.mHighlight = Highlight;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.highlight);
        super.requestRebind();
    }
    public void setNegative(boolean Negative) {
        this.mNegative = Negative;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.negative);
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
        boolean highlight = mHighlight;
        boolean negative = mNegative;
        boolean highlightOrNegative = false;
        android.graphics.drawable.Drawable mboundView0Background = null;
        android.graphics.drawable.Drawable dividerBackground = null;

        if ((dirtyFlags & 0x7L) != 0) {
            if((dirtyFlags & 0x7L) != 0) {
                if(highlight) {
                        // The branch bits 0x10/0x8 and 0x40/0x20 only record which highlight case
                        // was chosen.
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(highlight) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            // Mask 0x5 means highlight changed or everything is invalid, because the root
            // background depends on highlight alone. For example, highlight true picks
            // news_teaser_group_divider_background and false picks news_teaser_background.
            if ((dirtyFlags & 0x5L) != 0) {
                // read AppCompatResources.getDrawable(mboundView0.getContext(), highlight ? @drawable/news_teaser_group_divider_background : @drawable/news_teaser_background)
                mboundView0Background = androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView0.getContext(), ((highlight) ? (R.drawable.news_teaser_group_divider_background) : (R.drawable.news_teaser_background)));
            }
        }
        // The divider background depends on both flags, so the mask is 0x7. For example, highlight
        // false with negative true gives highlightOrNegative true and the highlight divider
        // drawable.
        if ((dirtyFlags & 0x7L) != 0) {
            // read highlight || negative
            highlightOrNegative = (highlight) || (negative);
            if((dirtyFlags & 0x7L) != 0) {
                if(highlightOrNegative) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            // read AppCompatResources.getDrawable(divider.getContext(), highlight || negative ? @drawable/news_teaser_group_divider_highlight : @drawable/news_teaser_group_divider)
            dividerBackground = androidx.appcompat.content.res.AppCompatResources.getDrawable(divider.getContext(), ((highlightOrNegative) ? (R.drawable.news_teaser_group_divider_highlight) : (R.drawable.news_teaser_group_divider)));
        }
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.divider, dividerBackground);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, mboundView0Background);
        }
        // Mask 0x6 means negative changed or everything is invalid, so toggling highlight alone
        // does not reapply the negative state.
        if ((dirtyFlags & 0x6L) != 0) {
            fi.hs.android.common.databinding.BindingUtilsKt.stateNegative(this.mboundView0, negative);
        }
    }
}
