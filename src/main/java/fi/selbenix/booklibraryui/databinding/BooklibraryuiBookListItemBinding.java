/*
 * Holds the view handles for one book list row and the static entry points that create it. The
 * inflate overloads build the row from R.layout.booklibraryui_book_list_item, and the bind
 * overloads attach to a row view that is already inflated. Both routes go through ViewDataBinding.
 * Because the class is abstract, the object returned is always a subclass, which fills these final
 * fields through the constructor. The row has a cover image with overlays, title and author text,
 * four read/listen buttons, and a rating label with an icon.
 */
package fi.selbenix.booklibraryui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import fi.selbenix.booklibraryui.R;

public abstract class BooklibraryuiBookListItemBinding extends ViewDataBinding {

    @NonNull
    public final TextView bookListItemAuthor;

    @NonNull
    public final ImageView bookListItemCover;

    @NonNull
    public final TextView bookListItemTitle;

    @NonNull
    public final ImageView bookListListenButton;

    @NonNull
    public final ImageView bookListListenDiskButton;

    @NonNull
    public final ImageView bookListReadButton;

    @NonNull
    public final ImageView bookListReadDiskButton;

    @NonNull
    public final LinearLayout bookListTitleContainer;

    /**
     * A nested binding for an included layout rather than a plain view; the overlay's own views
     * are reached through it.
     */
    @NonNull
    public final BooklibraryuiBookCoverOverlayBinding booklibraryBookCoverOverlay;

    @NonNull
    public final ConstraintLayout booklibraryuiBookListItemCoverContainer;

    @NonNull
    public final View booklibraryuiBookListItemCoverPositioningContainer;

    @NonNull
    public final View booklibraryuiBookListItemCoverSelectedOverlay;

    @NonNull
    public final LinearLayout booklibraryuiBookListItemRatingContainer;

    @NonNull
    public final ImageView booklibraryuiBookListItemRatingIcon;

    @NonNull
    public final TextView booklibraryuiBookListItemRatingLabel;

    /**
     * Also a nested binding rather than a plain view, covering the progress overlay layout.
     */
    @NonNull
    public final BooklibraryuiProgressOverlayBinding booklibraryuiProgressOverlay;

    /**
     * Only stores the given views. _localFieldCount tells ViewDataBinding how many observable
     * slots the subclass will register. All views must come from the same inflated row.
     */
    public BooklibraryuiBookListItemBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount, @NonNull TextView bookListItemAuthor, @NonNull ImageView bookListItemCover, @NonNull TextView bookListItemTitle, @NonNull ImageView bookListListenButton, @NonNull ImageView bookListListenDiskButton, @NonNull ImageView bookListReadButton, @NonNull ImageView bookListReadDiskButton, @NonNull LinearLayout bookListTitleContainer, @NonNull BooklibraryuiBookCoverOverlayBinding booklibraryBookCoverOverlay, @NonNull ConstraintLayout booklibraryuiBookListItemCoverContainer, @NonNull View booklibraryuiBookListItemCoverPositioningContainer, @NonNull View booklibraryuiBookListItemCoverSelectedOverlay, @NonNull LinearLayout booklibraryuiBookListItemRatingContainer, @NonNull ImageView booklibraryuiBookListItemRatingIcon, @NonNull TextView booklibraryuiBookListItemRatingLabel, @NonNull BooklibraryuiProgressOverlayBinding booklibraryuiProgressOverlay) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bookListItemAuthor = bookListItemAuthor;
        this.bookListItemCover = bookListItemCover;
        this.bookListItemTitle = bookListItemTitle;
        this.bookListListenButton = bookListListenButton;
        this.bookListListenDiskButton = bookListListenDiskButton;
        this.bookListReadButton = bookListReadButton;
        this.bookListReadDiskButton = bookListReadDiskButton;
        this.bookListTitleContainer = bookListTitleContainer;
        this.booklibraryBookCoverOverlay = booklibraryBookCoverOverlay;
        this.booklibraryuiBookListItemCoverContainer = booklibraryuiBookListItemCoverContainer;
        this.booklibraryuiBookListItemCoverPositioningContainer = booklibraryuiBookListItemCoverPositioningContainer;
        this.booklibraryuiBookListItemCoverSelectedOverlay = booklibraryuiBookListItemCoverSelectedOverlay;
        this.booklibraryuiBookListItemRatingContainer = booklibraryuiBookListItemRatingContainer;
        this.booklibraryuiBookListItemRatingIcon = booklibraryuiBookListItemRatingIcon;
        this.booklibraryuiBookListItemRatingLabel = booklibraryuiBookListItemRatingLabel;
        this.booklibraryuiProgressOverlay = booklibraryuiProgressOverlay;
    }

    @NonNull
    public static BooklibraryuiBookListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default DataBindingComponent from DataBindingUtil, which is null
        // when none has been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static BooklibraryuiBookListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the row is added to root. With false, root only supplies layout
        // parameters, which is what a RecyclerView adapter needs because it attaches rows itself.
        return ViewDataBinding.<BooklibraryuiBookListItemBinding>inflateInternal(inflater, R.layout.booklibraryui_book_list_item, root, attachToRoot, component);
    }

    @NonNull
    public static BooklibraryuiBookListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static BooklibraryuiBookListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is passed, so the row's root layout parameters are not resolved against any
        // container.
        return ViewDataBinding.<BooklibraryuiBookListItemBinding>inflateInternal(inflater, R.layout.booklibraryui_book_list_item, null, false, component);
    }

    @NonNull
    public static BooklibraryuiBookListItemBinding bind(@NonNull View view) { return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull @Deprecated
    public static BooklibraryuiBookListItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the lookup by layout id returning this layout's binding; a view from
        // another layout does not yield this type.
        return (BooklibraryuiBookListItemBinding)bind(component, view, R.layout.booklibraryui_book_list_item);
    }
}
