/*
 * Holds the reader's toolbar and its table-of-contents button, title label and settings control,
 * fades the toolbar in and out, and recolors these views from a Theme. Visibility is read back
 * from the toolbar's current alpha rather than stored, so a toggle follows whatever point the last
 * animation reached.
 */
package fi.selbenix.books;

import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

@AnyThread
public class ActionBarViewHolder {
    private static final int ACTION_BAR_FADE_DURATION_MILLIS = 200;

    @NonNull
    private final Toolbar mActionBar;

    @NonNull
    private final ImageButton mTocButton;

    @NonNull
    private final TextView mTitleLabel;

    @NonNull
    private final TextView mSettingsButton;

    public ActionBarViewHolder(@NonNull final Toolbar actionBar,
                               @NonNull final ImageButton tocButton,
                               @NonNull final TextView titleLabel,
                               @NonNull final TextView settingsButton) {
        mActionBar = actionBar;
        mTocButton = tocButton;
        mTitleLabel = titleLabel;
        mSettingsButton = settingsButton;
    }

    private static SpannableString coloredString(final String string, final int color) {
        SpannableString spannable = new SpannableString(string);
        // The span covers the whole string, from 0 to its length; an empty string gives a
        // zero-length span.
        spannable.setSpan(new ForegroundColorSpan(color), 0, string.length(),
                          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    private boolean isActionBarVisible() {
        // A bar partway through a fade counts as visible above 0.1 alpha; for example, at 0.5
        // while fading out, a toggle targets 0 again, so the fade-out simply continues.
        return mActionBar.getAlpha() > 0.1;
    }

    public int getActionBarHeight() {
        return mActionBar.getHeight();
    }

    public void toggleActionBarVisibility() {
        toggleActionBarVisibility(!isActionBarVisible());
    }

    public void updateViews(final Theme theme, String pageTitle) {
        mActionBar.setBackground(new ColorDrawable(theme.getAuxiliaryViewBackgroundColor()));

        // The title is rewritten only while its label is shown, so a hidden label keeps its old
        // text.
        if (mTitleLabel.getVisibility() == View.VISIBLE) {
            mTitleLabel.setText(coloredString(pageTitle, theme.getInactiveColor()));
        }
        mTocButton.setColorFilter(theme.getControlTintColor());
        mSettingsButton.setTextColor(theme.getControlTintColor());
    }

    public void toggleActionBarVisibility(boolean visible) {
        // Only alpha is animated, over 200 ms; the view's visibility flag is left unchanged, so
        // the toolbar keeps its place and height in the layout while transparent.
        mActionBar.animate()
                .alpha(visible ? 1.0f : 0.0f)
                .setDuration(ACTION_BAR_FADE_DURATION_MILLIS);
    }
}
