/*
 * Restyles the settings dialog for a chosen font index and theme, and scrolls the horizontal
 * font-size strip so the selected button is centred where the content allows. It holds the views
 * and button arrays that SettingsDialogCreator created, and the theme buttons must be parallel to
 * the themes. Before the first layout, widths and positions read as zero. A one-shot layout
 * listener therefore repeats the scroll once real sizes exist, using the index that updateViews
 * last stored.
 */
package fi.selbenix.books;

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

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import fi.selbenix.common.Assertions;
import fi.selbenix.common.Helpers;

public class SettingsDialogViewHolder
{
    private final View mContentView;
    private final HorizontalScrollView mFontSizeButtonScrollView;
    private final LinearLayout mFontSizeButtonContainer;
    private final TextView mFontSizeLabel;
    private final TextView mThemesLabel;
    private final Button[] mFontSizeButtons;
    private final Button[] mThemeButtons;
    private final Theme[] mThemes;
    /**
     * Remembered so the first-layout scroll goes to whatever updateViews set before layout. It is
     * used to index mFontSizeButtons, so that array must not be empty.
     */
    private int mSelectedFontIndex = 0;
    private final float mFontCornerRadius;
    private final float mThemeCornerRadius;
    private final int mStrokeWidth;

    public SettingsDialogViewHolder(@NonNull View contentView,
                                    @NonNull HorizontalScrollView fontSizeButtonScrollView,
                                    @NonNull LinearLayout fontSizeButtonContainer,
                                    @NonNull TextView fontSizeLabel,
                                    @NonNull TextView themesLabel,
                                    @NonNull Button[] fontButtons,
                                    @NonNull Button[] themeButtons,
                                    @NonNull Theme[] availableThemes)
    {
        mContentView = contentView;
        mFontSizeButtonScrollView = fontSizeButtonScrollView;
        mFontSizeButtonContainer = fontSizeButtonContainer;
        mFontSizeLabel = fontSizeLabel;
        mThemesLabel = themesLabel;
        mFontSizeButtons = fontButtons;
        mThemeButtons = themeButtons;
        mThemes = availableThemes;

        Context context = contentView.getContext();
        // Radii and stroke are converted from dp once; the stroke is truncated to whole pixels.
        mFontCornerRadius = Helpers.convertDpToPixels(context, 3.0f);
        mThemeCornerRadius = Helpers.convertDpToPixels(context, 6.0f);
        mStrokeWidth = (int) Helpers.convertDpToPixels(context, 2.0f);

        // The listener removes itself on its first call, so this non-animated scroll happens only
        // once; later scrolls come from updateViews.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                //noinspection deprecation
                mContentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                updateFontSizeButtonScrollView(mSelectedFontIndex, false);
            }
        });
    }

    /**
     * Draws a rounded rectangle fill with a border; a stroke width of 0 draws no border.
     */
    private static @NonNull Drawable createButtonBackground(float cornerRadius, @ColorInt int backgroundColor, int strokeWidth, @ColorInt int strokeColor)
    {
        GradientDrawable sd = new GradientDrawable();
        sd.setColor(backgroundColor);
        sd.setCornerRadius(cornerRadius);
        sd.setStroke(strokeWidth, strokeColor);
        return sd;
    }

    private void updateFontSizeButtonScrollView(int newFontIndex, boolean animate)
    {
        Button fontButton = mFontSizeButtons[newFontIndex];
        int scrollPaddingLeft = mFontSizeButtonContainer.getPaddingLeft();
        int scrollPaddingRight = mFontSizeButtonContainer.getPaddingRight();
        int width = mFontSizeButtonScrollView.getWidth();
        int scrollWidth = mFontSizeButtonContainer.getWidth();
        // The button is centred in the viewport. For a width of 300, a button left of 500 and a
        // button width of 40, the target is 500 - (300 - 40) / 2 = 370.
        int buttonCenterInScroll = fontButton.getLeft() - (width - fontButton.getWidth()) / 2;
        int targetX = buttonCenterInScroll;
        if (targetX < -scrollPaddingLeft) {
            targetX = -scrollPaddingLeft;
        } else {
            // Clamps to the container's scrollable range. For a container width of 600 and right
            // padding of 10, rightEdge is 600 - 300 + 10 = 310, so the 370 above becomes 310.
            int rightEdge = scrollWidth - width + scrollPaddingRight;
            if (targetX > rightEdge) {
                targetX = rightEdge;
            }
        }

        if (animate) {
            final AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
            int startX = mFontSizeButtonScrollView.getScrollX();
            // Animates the scrollX property from the current offset to the target over 200 ms.
            ObjectAnimator scroller = ObjectAnimator.ofInt(mFontSizeButtonScrollView, "scrollX", startX, targetX);
            scroller.setDuration(200 /* ms */);
            scroller.setInterpolator(interpolator);
            scroller.start();
        } else {
            mFontSizeButtonScrollView.scrollTo(targetX, 0);
        }
    }

    private void updateFontSizeButtons(int newFontIndex, @NonNull Theme theme)
    {
        for (int i = 0; i < mFontSizeButtons.length; i++) {
            Button b = mFontSizeButtons[i];
            // An index outside the array range highlights no button.
            boolean selected = (i == newFontIndex);
            b.setBackground(createButtonBackground(mFontCornerRadius,
                    theme.getPageColor(), mStrokeWidth, selected ? theme.getSelectedButtonBorderColor() : theme.getButtonBorderColor()));
            b.setTextColor(theme.getTextColor());
        }
    }

    private void updateThemeButtons(@NonNull Theme theme)
    {
        // Checks that the theme buttons and themes are parallel, which the loop below relies on.
        Assertions.assertTrue(mThemeButtons.length == mThemes.length);
        for (int i = 0; i < mThemeButtons.length; i++) {
            Button b = mThemeButtons[i];
            Theme buttonTheme = mThemes[i];
            // Matched by identifier, so a different Theme instance with the same identifier still
            // counts as selected.
            boolean selected = buttonTheme.getIdentifier().equals(theme.getIdentifier());
            b.setBackground(createButtonBackground(mThemeCornerRadius,
                    buttonTheme.getPageColor(), selected ? mStrokeWidth : 0, selected ? theme.getSelectedButtonBorderColor() : 0));
            b.setTextColor(buttonTheme.getTextColor());
        }
    }

    public void updateViews(int newFontIndex, @NonNull Theme theme, boolean animateScroll)
    {
        // Stored first so that a first-layout callback still pending scrolls to this index. Until
        // then the scroll below works from zero widths and the listener corrects it.
        mSelectedFontIndex = newFontIndex;

        mContentView.setBackgroundColor(theme.getAuxiliaryViewBackgroundColor());
        mFontSizeLabel.setTextColor(theme.getTextColor());
        mThemesLabel.setTextColor(theme.getTextColor());

        updateFontSizeButtons(newFontIndex, theme);
        updateFontSizeButtonScrollView(newFontIndex, animateScroll);
        updateThemeButtons(theme);
    }
}
