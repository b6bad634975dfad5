/*
 * Builds the reader's settings popup: a title-less dialog holding a horizontal row of font size
 * buttons and a row of theme buttons. Each button forwards its click to the caller's Listener,
 * passing the button's index or its Theme. The window has no dim, sits at the top edge at a
 * caller-given vertical offset, and is either centred horizontally or pinned to the right. The
 * dialog and a SettingsDialogViewHolder built from the same button arrays and theme array are
 * returned together, so the holder's index i always refers to the button made for index i here.
 */
package fi.selbenix.booklibraryui.books;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fi.selbenix.booklibraryui.R;
import fi.selbenix.common.Helpers;
import fi.selbenix.common.Log;

class SettingsDialogCreator {

    /**
     * Click callbacks. The font size index runs from 0 to fontSizesCount - 1 in button order. The
     * theme passed is the same element of the themes array that the button was created for.
     */
    public interface Listener {
        void onSelectedFontSize(int newFontSizeIndex);
        void onSelectedTheme(Theme theme);
    }

    /**
     * Pairs the dialog with the holder that later restyles and scrolls its views. Both fields are
     * package-visible and final.
     */
    public static class Result {
        final Dialog dialog;
        final SettingsDialogViewHolder viewHolder;

        private Result(final Dialog dialog, final SettingsDialogViewHolder viewHolder) {
            this.dialog = dialog;
            this.viewHolder = viewHolder;
        }
    }

    /**
     * The themes array fixes both the order of the theme buttons and the holder's mapping from
     * button to theme. dialogYPosition is in pixels. RIGHT is absolute, so the dialog stays on the
     * right even in right-to-left layouts.
     */
    @SuppressLint("RtlHardcoded")
    public static Result createSettingsDialog(final Context context,
                                              final Theme[] themes,
                                              final int dialogYPosition,
                                              final int fontSizesCount,
                                              final boolean centerHorizontally,
                                              final Listener listener) {
        final Dialog dialog = new Dialog(context);
        // Android requires window features to be requested before content is added, so this must
        // come before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        final View contentView = View.inflate(context, R.layout.book_settings_layout, null);

        final HorizontalScrollView scrollView =
                (HorizontalScrollView)contentView.findViewById(R.id.fontSizeButtonScrollView);

        final LinearLayout fontSizeButtonContainer =
                (LinearLayout)contentView.findViewById(R.id.fontSizeButtonContainer);

        // The font buttons go into the container inside the horizontal scroll view, which the
        // holder later scrolls to keep the selected button centred.
        final Button[] fontSizeButtons = createFontSizeButtons(fontSizeButtonContainer, fontSizesCount, listener);

        final LinearLayout themeButtonsContainer =
                (LinearLayout)contentView.findViewById(R.id.themeButtonContainer);

        final Button[] themeButtons = createThemeButtons(context.getResources(), themeButtonsContainer, themes, listener);

        dialog.setContentView(contentView);

        // Configure window to look like popup
        final Window window = dialog.getWindow();
        // When no window is returned, the dim, gravity and offset settings are all skipped.
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            final WindowManager.LayoutParams layoutParameters = window.getAttributes();
            // For example, centerHorizontally false gives TOP|RIGHT, so the dialog sits in the
            // top-right corner, dialogYPosition pixels down.
            layoutParameters.gravity = Gravity.TOP | (centerHorizontally ? Gravity.CENTER_HORIZONTAL : Gravity.RIGHT);
            layoutParameters.y = dialogYPosition;

            window.setAttributes(layoutParameters);
        }

        // The labels are looked up here so that the holder can recolour them when the theme
        // changes.
        final SettingsDialogViewHolder viewHolder = new SettingsDialogViewHolder(
                contentView,
                scrollView,
                fontSizeButtonContainer,
                (TextView)contentView.findViewById(R.id.fontSizeLabel),
                (TextView)contentView.findViewById(R.id.themesLabel),
                fontSizeButtons,
                themeButtons,
                themes
        );

        return new Result(dialog, viewHolder);
    }

    // Internal

    private static final float SMALLEST_FONT_SIZE = 11.0f;
    /**
     * All sizes are in dp and are converted to pixels per device inside the builder methods.
     */
    private static final int FONT_BUTTON_SIZE_DIP = 40;
    private static final int FONT_BUTTON_PADDING_DIP = 2;
    private static final int THEME_BUTTON_SIZE_DIP = 70;
    private static final int THEME_BUTTON_PADDING_DIP = 4;
    private static final float THEME_FONT_SIZE = 13.0f;

    @SuppressLint("SetTextI18n")
    private static Button[] createFontSizeButtons(final LinearLayout fontSizeButtonContainer,
                                                  final int fontSizesCount,
                                                  final Listener listener) {
        final Context context = fontSizeButtonContainer.getContext();
        // The cast truncates the pixel value, so fractional pixels from density scaling are
        // dropped.
        final int buttonSizePixels = (int)Helpers.convertDpToPixels(context, FONT_BUTTON_SIZE_DIP);
        final int buttonMarginPixels = (int)Helpers.convertDpToPixels(context, FONT_BUTTON_PADDING_DIP);

        final String atoLabel = "Aa";
        final Button[] fontSizeButtons = new Button[fontSizesCount];
        for (int i = 0; i < fontSizesCount; ++i) {
            // Each button shows the same label at a growing size, 11 + 2 × index dip. For example,
            // with four sizes the buttons render at 11, 13, 15 and 17 dip.
            final Button button = getButton(context, atoLabel, buttonSizePixels, buttonMarginPixels, SMALLEST_FONT_SIZE + 2.0f * i);
            // A final copy of the loop index, so that each click listener reports its own index.
            final int sizeIndex = i;
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    listener.onSelectedFontSize(sizeIndex);
                }
            });
            fontSizeButtonContainer.addView(button);
            fontSizeButtons[i] = button;
        }

        return fontSizeButtons;
    }

    private static Button[] createThemeButtons(final Resources resources,
                                               final LinearLayout themeButtonContainer,
                                               final Theme[] themes,
                                               final Listener listener) {
        final Context context = themeButtonContainer.getContext();
        final int buttonSizePixels = (int)Helpers.convertDpToPixels(context, THEME_BUTTON_SIZE_DIP);
        final int buttonMarginPixels = (int)Helpers.convertDpToPixels(context, THEME_BUTTON_PADDING_DIP);

        // One button per theme, in array order. themeButtons[i] belongs to themes[i].
        final Button[] themeButtons = new Button[themes.length];
        for (int i = 0; i < themes.length; ++i) {
            final Theme theme = themes[i];
            final Button button = getButton(
                    context,
                    getNameForTheme(resources, theme),
                    buttonSizePixels,
                    buttonMarginPixels,
                    THEME_FONT_SIZE
            );
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    listener.onSelectedTheme(theme);
                }
            });
            themeButtonContainer.addView(button);
            themeButtons[i] = button;
        }

        return themeButtons;
    }

    /**
     * Matches by identifier against the four built-in themes to pick a localised name. Any other
     * identifier is logged, and the raw identifier is shown as the label.
     */
    private static String getNameForTheme(final Resources resources, final Theme theme) {
        final String identifier = theme.getIdentifier();

        if (identifier.equals(Theme.white().getIdentifier())) {
            return resources.getString(R.string.theme_name_white);
        } else if (identifier.equals(Theme.sepia().getIdentifier())) {
            return resources.getString(R.string.theme_name_sepia);
        } else if (identifier.equals(Theme.dark().getIdentifier())) {
            return resources.getString(R.string.theme_name_dark);
        } else if (identifier.equals(Theme.black().getIdentifier())) {
            return resources.getString(R.string.theme_name_black);
        } else {
            Log.error("Unknown theme '" + identifier + "', '" + theme + "'.");
            return identifier;
        }
    }

    /**
     * Makes a square button of size × size pixels, with equal left and right margins and no
     * vertical margin.
     */
    private static Button getButton(final Context context,
                                    final String title,
                                    final int size,
                                    final int buttonMarginPixles,
                                    final float fontSize) {
        final Button button = new Button(context);
        button.setText(title);
        button.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));

        // Disable automatic capitalization
        button.setTransformationMethod(null);

        // Clearing the padding and minimum sizes lets the layout params alone decide the button's
        // size. Without this, the platform's default minimums would enlarge the small square
        // buttons.
        button.setPadding(0, 0, 0, 0);
        button.setMinimumWidth(0);
        button.setMinimumHeight(0);
        // The size is in dip, not sp, so the system font scale setting does not change the preview
        // sizes.
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);

        // Removes the default press elevation animation, leaving only the flat background set by
        // the holder.
        button.setStateListAnimator(null);

        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.setMargins(buttonMarginPixles, 0, buttonMarginPixles, 0);
        button.setLayoutParams(params);

        return button;
    }

}
