/*
 * Wraps a toolbar and its table-of-contents button, title label and settings button so a reading
 * screen can recolor them from a Theme and fade the toolbar in or out. updateViews applies the
 * theme colors. The toggle methods animate the toolbar's alpha, and the current visibility is read
 * back from that alpha rather than kept in a flag.
 */
package fi.selbenix.booklibraryui.books;

import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

class ActionBarViewHolder {

    /**
     * Milliseconds handed to setDuration for every fade.
     */
    private static final int ACTION_BAR_FADE_DURATION_MILLIS = 200;

    @NonNull private final Toolbar mActionBar;
    @NonNull private final ImageButton mTocButton;
    @NonNull private final TextView mTitleLabel;
    @NonNull private final TextView mSettingsButton;

    public ActionBarViewHolder(@NonNull Toolbar actionBar, @NonNull ImageButton tocButton, @NonNull TextView titleLabel, @NonNull TextView settingsButton) {
        mActionBar = actionBar;
        mTocButton = tocButton;
        mTitleLabel = titleLabel;
        mSettingsButton = settingsButton;
    }

    public int getActionBarHeight() {
        return mActionBar.getHeight();
    }

    public void updateViews(@NonNull Theme theme, @NonNull String title) {
        mActionBar.setBackground(new ColorDrawable(theme.getAuxiliaryViewBackgroundColor()));
        // The title is replaced only while the label is visible, so a hidden label keeps its old
        // text and color until a later call finds it visible.
        if(mTitleLabel.getVisibility() == View.VISIBLE) {
            mTitleLabel.setText(coloredString(title, theme.getInactiveColor()));
        }
        mTocButton.setColorFilter(theme.getControlTintColor());
        mSettingsButton.setTextColor(theme.getControlTintColor());
    }

    @NonNull
    private static SpannableString coloredString(@NonNull String source, @ColorInt int color) {
        // The span covers the whole text, so "Title" gets one color span from 0 to 5;
        // exclusive-exclusive means text later inserted at either edge is not colored.
        SpannableString string = new SpannableString(source);
        string.setSpan(new ForegroundColorSpan(color), 0, source.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return string;
    }

    public void toggleActionBarVisibility() {
        // An alpha above 0.1 counts as visible, so this fades to 0 in that case and to 1
        // otherwise.
        toggleActionBarVisibility(!isActionBarVisible());
    }

    public void toggleActionBarVisibility(boolean visibility) {
        // The argument is the target state, not a flip: true animates from the current alpha to 1
        // and false to 0, over 200 ms.
        mActionBar.animate()
                .alpha(visibility ? 1f : 0f)
                .setDuration(ACTION_BAR_FADE_DURATION_MILLIS);
    }

    private boolean isActionBarVisible() {
        // Alpha values mid-animation count too: at 0.5 during a fade-out the bar is still visible,
        // so toggling again keeps fading it out, while at 0.05 it counts as hidden and fades back
        // in.
        return mActionBar.getAlpha() > 0.1;
    }
}
