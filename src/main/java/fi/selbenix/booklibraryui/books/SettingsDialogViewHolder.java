/*
 * Holds the settings popup's views and applies the current state to them. The caller passes the
 * selected font index and the active theme, and this recolours the labels and background, redraws
 * button borders and scrolls the font row. Font buttons all use the active theme's page colour,
 * with a highlighted border on the selected one. Each theme button previews its own theme's
 * colours, and only the active theme's button has a border. The first scroll is deferred until the
 * first layout pass, when the views have real widths.
 */
package fi.selbenix.booklibraryui.books;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fi.selbenix.common.Assertions;
import fi.selbenix.common.Helpers;

class SettingsDialogViewHolder {

    /**
     * Corner radii and stroke width are converted from dp to pixels once, here in the constructor,
     * and reused for every redraw.
     */
    private final float mFontCornerRadius;
    private final float mThemeCornerRadius;
    private final int mStrokeWidth;

    private final View mContentView;
    private final HorizontalScrollView mFontSizeButtonScrollView;
    private final LinearLayout mFontSizeButtonContainer;
    private final TextView mFontSizeLabel;
    private final TextView mThemesLabel;
    private final Button[] mFontSizeButtons;
    private final Button[] mThemeButtons;

    private final Theme[] mThemes;

    /**
     * Last selected index. The deferred first-layout scroll reads it, so an updateViews call made
     * before layout still scrolls to the right button.
     */
    private int mSelectedFontIndex = 0;

    public SettingsDialogViewHolder(final View contentView,
                                    final HorizontalScrollView fontSizeButtonScrollView,
                                    final LinearLayout fontSizeButtonContainer,
                                    final TextView fontSizeLabel,
                                    final TextView themesLabel,
                                    final Button[] fontSizeButtons,
                                    final Button[] themeButtons,
                                    final Theme[] themes) {
        mContentView = contentView;
        mFontSizeButtonScrollView = fontSizeButtonScrollView;
        mFontSizeButtonContainer = fontSizeButtonContainer;
        mFontSizeLabel = fontSizeLabel;
        mThemesLabel = themesLabel;
        mFontSizeButtons = fontSizeButtons;
        mThemeButtons = themeButtons;
        mThemes = themes;

        final Context context = contentView.getContext();
        mFontCornerRadius = Helpers.convertDpToPixels(context, 3.0f);
        mThemeCornerRadius = Helpers.convertDpToPixels(context, 6.0f);
        mStrokeWidth = (int)Helpers.convertDpToPixels(context, 2.0f);

        // Before layout, getWidth and getLeft return 0, so the centring math would be meaningless.
        // Scrolling waits for the first global layout instead.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself, so the unanimated scroll happens only on the first
                // layout and not after every relayout.
                mContentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                updateFontSizeButtonScrollView(mSelectedFontIndex, false);
            }
        });
    }

    /**
     * selectedFontIndex must be a valid index into the font button array, or the array access in
     * the scroll update throws. The animate flag only affects the scroll, not the colour changes.
     */
    public void updateViews(final int selectedFontIndex,
                            final Theme theme,
                            final boolean animate) {
        mSelectedFontIndex = selectedFontIndex;

        mContentView.setBackgroundColor(theme.getAuxiliaryViewBackgroundColor());
        mFontSizeLabel.setTextColor(theme.getTextColor());
        mThemesLabel.setTextColor(theme.getTextColor());

        updateFontSizeButtons(selectedFontIndex, theme);
        updateFontSizeButtonScrollView(selectedFontIndex, animate);

        updateThemeButtons(theme);
    }

    /**
     * Centres the chosen button in the scroll view's viewport. The target is button left −
     * (viewport width − button width) / 2. For example, with a 300 px viewport and a 40 px button
     * at left 400, scrollTo = 400 − 130 = 270.
     */
    private void updateFontSizeButtonScrollView(final int index, final boolean animate) {
        final Button fontSizeButton = mFontSizeButtons[index];

        final int leftPadding = mFontSizeButtonContainer.getPaddingLeft();
        final int rightPadding = mFontSizeButtonContainer.getPaddingRight();
        final int lastFontSizeButtonContainerScrollViewWidth = mFontSizeButtonScrollView.getWidth();
        final int lastFontSizeButtonContainerWidth = mFontSizeButtonContainer.getWidth();

        int scrollTo = fontSizeButton.getLeft() - (lastFontSizeButtonContainerScrollViewWidth - fontSizeButton.getWidth()) / 2;
        // The result is clamped so it never scrolls past the container's padded ends. It lies
        // between −leftPadding and containerWidth − viewportWidth + rightPadding. For example,
        // with a 600 px container, a 300 px viewport and no padding, 400 becomes 300.
        if (scrollTo < -leftPadding) {
            scrollTo = -leftPadding;
        } else if (scrollTo > lastFontSizeButtonContainerWidth - lastFontSizeButtonContainerScrollViewWidth + rightPadding) {
            scrollTo = lastFontSizeButtonContainerWidth - lastFontSizeButtonContainerScrollViewWidth + rightPadding;
        }

        // Animates the scrollX property from the current position to the target over 200 ms,
        // easing in and out. Otherwise it jumps there at once.
        if (animate) {
            final AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
            final String property = "scrollX";
            final ObjectAnimator fontButtonScrollAnimation =
                    ObjectAnimator.ofInt(mFontSizeButtonScrollView, property, mFontSizeButtonScrollView.getScrollX(), scrollTo);
            fontButtonScrollAnimation.setDuration(200);
            fontButtonScrollAnimation.setInterpolator(interpolator);
            fontButtonScrollAnimation.start();
        } else {
            mFontSizeButtonScrollView.scrollTo(scrollTo, 0);
        }
    }

    private void updateFontSizeButtons(final int selectedFontIndex, final Theme theme) {
        for (int i = 0; i < mFontSizeButtons.length; ++i) {
            final Button fontButton = mFontSizeButtons[i];
            final boolean selected = i == selectedFontIndex;
            // Every font button is redrawn with a border. Only the border colour marks the
            // selection.
            final Drawable drawable = createButtonBackground(mFontCornerRadius, theme.getPageColor(), mStrokeWidth, selected ? theme.getSelectedButtonBorderColor() : theme.getButtonBorderColor());
            fontButton.setBackground(drawable);

            fontButton.setTextColor(theme.getTextColor());
        }
    }

    @SuppressWarnings("deprecation")
    private void updateThemeButtons(final Theme theme) {
        // The buttons were created one per theme in the same order, so the two arrays must have
        // equal length for the index pairing to hold.
        Assertions.assertTrue(mThemeButtons.length == mThemes.length);
        for (int i = 0; i < mThemeButtons.length; ++i) {
            final Button button = mThemeButtons[i];
            final Theme buttonTheme = mThemes[i];
            // The selection is found by identifier rather than by reference, so a Theme instance
            // not taken from mThemes still selects its button.
            final boolean selected = buttonTheme.getIdentifier().equals(theme.getIdentifier());
            final Drawable drawable =
                    createButtonBackground(mThemeCornerRadius, buttonTheme.getPageColor(), selected ? mStrokeWidth : 0, selected ? theme.getSelectedButtonBorderColor() : 0);
            button.setBackground(drawable);

            button.setTextColor(buttonTheme.getTextColor());
        }
    }

    private static Drawable createButtonBackground(final float cornerRadius, final int color, final int strokeWidth, final int strokeColor) {
        final GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadius(cornerRadius);
        gradientDrawable.setStroke(strokeWidth, strokeColor);
        return gradientDrawable;
    }

}
