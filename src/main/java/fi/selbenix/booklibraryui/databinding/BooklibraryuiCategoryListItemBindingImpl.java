/*
 * Keeps the category list item's text colour, icon tints, divider colour and font in step with the
 * shared ColorProvider.INSTANCE and FontProvider.INSTANCE. Change callbacks from either provider
 * reach onFieldChange. It routes slot 0 to the font handler and slot 1 to the colour handler, and
 * each handler sets bits in mDirtyFlags. executeBindings then takes and clears those bits and
 * re-reads only the provider values whose masks match. invalidateAll sets the one bit that every
 * mask contains, so the first pass after construction applies everything.
 */
package fi.selbenix.booklibraryui.databinding;

import android.graphics.Typeface;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import fi.selbenix.booklibraryui.BR;
import fi.selbenix.booklibraryui.binding.ColorProvider;
import fi.selbenix.booklibraryui.binding.FontProvider;

public class BooklibraryuiCategoryListItemBindingImpl extends BooklibraryuiCategoryListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bits: 0x1 all font fields, 0x2 all colour fields, 0x4 item font, 0x8 divider colour, 0x10
     * item colour, 0x20 full invalidation. The start value of -1 makes hasPendingBindings true
     * until the first pass clears it.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final FrameLayout mboundView0;

    public BooklibraryuiCategoryListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the length of the view array: the root frame at index 0 plus the five child views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private BooklibraryuiCategoryListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observed slots: 0 is FontProvider and 1 is ColorProvider, matching the
        // updateRegistration ids and the onFieldChange cases. Indices 5, 2, 1, 3 and 4 give the
        // divider, icon, top divider, label and arrow.
        super(bindingComponent, root, 2
            , (LinearLayout) bindings[5]
            , (ImageView) bindings[2]
            , (LinearLayout) bindings[1]
            , (TextView) bindings[3]
            , (ImageView) bindings[4]
            );
        this.booklibraryuiCategoryListItemDivider.setTag(null);
        this.booklibraryuiCategoryListItemIcon.setTag(null);
        this.booklibraryuiCategoryListItemTopDivider.setTag(null);
        this.categoryListItem.setTag(null);
        this.categoryListItemArrow.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view, so a later bind of that root finds it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, because every mask in executeBindings includes 0x20,
                // so any bits already pending are covered.
                mDirtyFlags = 0x20L;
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

    /**
     * The layout reads no variables, so every id and value is accepted and nothing is stored.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFontProviderINSTANCE((FontProvider) object, fieldId);
            case 1 :
                return onChangeColorProviderINSTANCE((ColorProvider) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFontProviderINSTANCE(FontProvider FontProviderINSTANCE, int fieldId) {
        // BR._all means the whole provider changed, so its all-fields bit is set. A named field
        // sets only its own bit. Returning false for any other field tells the caller that nothing
        // here needs rebinding.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.categoryListItemFont) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeColorProviderINSTANCE(ColorProvider ColorProviderINSTANCE, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.categoryListDividerColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.categoryListItemColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Taking and clearing the flags under the lock means a change that arrives during this
        // pass sets fresh bits and is handled by the next pass, not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Integer CategoryListDividerColorgetCategoryListDividerColor = null;
        int categoryListItemColor = 0;
        Typeface CategoryListItemFontgetCategoryListItemFont = null;
        Integer CategoryListItemColorgetCategoryListItemColor = null;
        ColorProvider ColorProviderINSTANCE = ColorProvider.INSTANCE;
        FontProvider FontProviderINSTANCE = FontProvider.INSTANCE;

        // 0x32 is item colour (0x10), all ColorProvider fields (0x2) or full invalidation (0x20). In
        // the same way, 0x2a is divider colour plus 0x2 and 0x20, and 0x25 is font plus 0x1 and 0x20.
        if ((dirtyFlags & 0x32L) != 0) {
            // Registering slot 1 here keeps a listener on the colour provider, so its later
            // changes come back through onFieldChange.
            updateRegistration(1, ColorProviderINSTANCE);
            // read ColorProvider.INSTANCE.getCategoryListItemColor()
            CategoryListItemColorgetCategoryListItemColor = ColorProviderINSTANCE.getCategoryListItemColor();

            // read androidx.databinding.ViewDataBinding.safeUnbox(ColorProvider.INSTANCE.getCategoryListItemColor())
            categoryListItemColor = ViewDataBinding.safeUnbox(CategoryListItemColorgetCategoryListItemColor);
        }
        if ((dirtyFlags & 0x2aL) != 0) {
            // read ColorProvider.INSTANCE.getCategoryListDividerColor()
            CategoryListDividerColorgetCategoryListDividerColor = ColorProviderINSTANCE.getCategoryListDividerColor();
        }
        if ((dirtyFlags & 0x25L) != 0) {
            updateRegistration(0, FontProviderINSTANCE);
            // read FontProvider.INSTANCE.getCategoryListItemFont()
            CategoryListItemFontgetCategoryListItemFont = FontProviderINSTANCE.getCategoryListItemFont();
        }
        if ((dirtyFlags & 0x2aL) != 0) {
            ViewBindingAdapter.setBackground(this.booklibraryuiCategoryListItemDivider, Converters.convertColorToDrawable(CategoryListDividerColorgetCategoryListDividerColor));
            ViewBindingAdapter.setBackground(this.booklibraryuiCategoryListItemTopDivider, Converters.convertColorToDrawable(CategoryListDividerColorgetCategoryListDividerColor));
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // image tinting needs API 21
            if (getBuildSdkInt() >= 21) {

                    this.booklibraryuiCategoryListItemIcon.setImageTintList(Converters.convertColorToColorStateList(CategoryListItemColorgetCategoryListItemColor));
                    this.categoryListItemArrow.setImageTintList(Converters.convertColorToColorStateList(CategoryListItemColorgetCategoryListItemColor));
            }
            this.categoryListItem.setTextColor(categoryListItemColor);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            this.categoryListItem.setTypeface(CategoryListItemFontgetCategoryListItemFont);
        }
    }
}
