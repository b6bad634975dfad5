/*
 * Builds the reader settings dialog in code. It inflates a layout, fills one container with a
 * font-size button for each step and another with a button for each theme, routes clicks to a
 * Listener, and pins the window to the top of the screen. The buttons get no colours or selection
 * state here; the returned SettingsDialogViewHolder applies those through updateViews. Theme
 * buttons are created in the order of the themes array, and the holder relies on the two arrays
 * being parallel.
 */
package fi.selbenix.books;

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

import androidx.annotation.NonNull;

import fi.selbenix.common.Helpers;
import fi.selbenix.common.Log;

public class SettingsDialogCreator
{
    /**
     * Text size of the first font button; each later button adds 2 dip, so five buttons get 11,
     * 13, 15, 17 and 19.
     */
    private static final float SMALLEST_FONT_SIZE = 11.0f;
    private static final int FONT_BUTTON_SIZE_DIP = 40;
    private static final int FONT_BUTTON_PADDING_DIP = 2;
    private static final int THEME_BUTTON_SIZE_DIP = 70;
    private static final int THEME_BUTTON_PADDING_DIP = 4;
    private static final float THEME_FONT_SIZE = 13.0f;

    /**
     * The returned array is parallel to themes, and a click reports that button's Theme object.
     */
    private static @NonNull Button[] createThemeButtons(@NonNull Resources resources, @NonNull LinearLayout themeButtonContainer, Theme[] themes, final Listener listener)
    {
        final Context context = themeButtonContainer.getContext();
        // The cast truncates the converted size to whole pixels.
        int buttonSize = (int) Helpers.convertDpToPixels(context, THEME_BUTTON_SIZE_DIP);
        int buttonSpace = (int) Helpers.convertDpToPixels(context, THEME_BUTTON_PADDING_DIP);
        final Button[] themeButtons = new Button[themes.length];
        for (int i = 0; i < themes.length; i++) {
            final Theme theme = themes[i];
            Button button = getButton(context, getNameForTheme(resources, theme), buttonSize, buttonSpace, THEME_FONT_SIZE);
            button.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    listener.onSelectedTheme(theme);
                }
            });
            themeButtonContainer.addView(button);
            themeButtons[i] = button;
        }
        return themeButtons;
    }

    @SuppressLint("SetTextI18n")
    private static @NonNull Button[] createFontSizeButtons(@NonNull LinearLayout fontButtonContainer, int fontSizeCount, final Listener listener)
    {
        final Context context = fontButtonContainer.getContext();
        int buttonSize = (int) Helpers.convertDpToPixels(context, FONT_BUTTON_SIZE_DIP);
        int buttonSpace = (int) Helpers.convertDpToPixels(context, FONT_BUTTON_PADDING_DIP);
        final Button[] fontButtons = new Button[fontSizeCount];
        for (int i = 0; i < fontSizeCount; i++) {
            // Copied into a final local so that each anonymous listener captures its own index.
            final int index = i;
            Button fontSizeButton = getButton(context, "Aa", buttonSize, buttonSpace, SMALLEST_FONT_SIZE + i * 2.0f);
            fontSizeButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    listener.onSelectedFontSize(index);
                }
            });
            fontButtonContainer.addView(fontSizeButton);
            fontButtons[i] = fontSizeButton;
        }
        return fontButtons;
    }

    @SuppressLint("RtlHardcoded")
    public static @NonNull Result createSettingsDialog(@NonNull Context context,
                                                       @NonNull Theme[] availableThemes,
                                                       int yOffsetPx,
                                                       int fontSizeCount,
                                                       boolean isRTL,
                                                       final @NonNull Listener listener)
    {
        Dialog dialog = new Dialog(context);
        // Android requires window features to be requested before content is set, so this must
        // come before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        //noinspection ConstantConditions
        View dialogContent = View.inflate(context, R.layout.book_settings_layout, null);

        HorizontalScrollView fontSizeButtonScrollView = dialogContent.findViewById(R.id.fontSizeButtonScrollView);
        LinearLayout fontSizeButtonContainer = dialogContent.findViewById(R.id.fontSizeButtonContainer);
        // The buttons are added to the inflated view before it becomes the dialog content.
        Button[] fontSizeButtons = createFontSizeButtons(fontSizeButtonContainer, fontSizeCount, listener);

        LinearLayout themeButtonContainer = dialogContent.findViewById(R.id.themeButtonContainer);
        Button[] themeButtons = createThemeButtons(context.getResources(), themeButtonContainer, availableThemes, listener);

        dialog.setContentView(dialogContent);

        Window dialogWindow = dialog.getWindow();
        // If the dialog has no window, the dim, gravity and offset are left at their defaults.
        if (dialogWindow != null) {
            // Removes the dimming behind the dialog so the page stays fully visible.
            dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            WindowManager.LayoutParams windowAttributes = dialogWindow.getAttributes();
            // With LTR the dialog sits at the top right; with RTL it is centred horizontally.
            // Either way y moves it down by yOffsetPx from the top.
            windowAttributes.gravity = Gravity.TOP | (isRTL ? Gravity.CENTER_HORIZONTAL : Gravity.RIGHT);
            windowAttributes.y = yOffsetPx;
            dialogWindow.setAttributes(windowAttributes);
        }

        TextView fontSizeLabel = dialogContent.findViewById(R.id.fontSizeLabel);
        TextView themesLabel = dialogContent.findViewById(R.id.themesLabel);

        SettingsDialogViewHolder dialogViewHolder = new SettingsDialogViewHolder(dialogContent, fontSizeButtonScrollView,
                fontSizeButtonContainer, fontSizeLabel, themesLabel, fontSizeButtons, themeButtons, availableThemes);

        return new Result(dialog, dialogViewHolder);
    }

    /**
     * Padding and minimum sizes are cleared so that the fixed size-by-size layout params alone
     * decide the square. A null transformation method turns off the platform's all-caps button
     * text, and a null state list animator removes the press elevation animation. Text size uses
     * dip, so the system font scale does not change it.
     */
    private static Button getButton(Context context, String text, int size, int spacing, float fontSize)
    {
        Button btn = new Button(context);
        btn.setText(text);
        btn.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        btn.setTransformationMethod(null);

        btn.setPadding(0, 0, 0, 0);
        btn.setMinimumWidth(0);
        btn.setMinimumHeight(0);

        btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
        btn.setStateListAnimator(null);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.setMargins(spacing, 0, spacing, 0);
        btn.setLayoutParams(params);

        return btn;
    }

    /**
     * Compares the identifier with the four built-in themes, building each one to read its
     * identifier. An unknown theme is logged and shown by its raw identifier.
     */
    private static String getNameForTheme(Resources resources, Theme theme)
    {
        String identifier = theme.getIdentifier();
        if (identifier.equals(Theme.white(resources).getIdentifier())) {
            return resources.getString(R.string.theme_name_white);
        } else if (identifier.equals(Theme.sepia(resources).getIdentifier())) {
            return resources.getString(R.string.theme_name_sepia);
        } else if (identifier.equals(Theme.dark(resources).getIdentifier())) {
            return resources.getString(R.string.theme_name_dark);
        } else if (identifier.equals(Theme.black(resources).getIdentifier())) {
            return resources.getString(R.string.theme_name_black);
        } else {
            Log.error("Unknown theme '" + identifier + "', '" + theme + "'.");
            return identifier;
        }
    }

    public interface Listener
    {
        /**
         * Receives the 0-based button index, from 0 to fontSizeCount - 1.
         */
        void onSelectedFontSize(int fontSize);
        void onSelectedTheme(@NonNull Theme theme);
    }

    public static class Result
    {
        public final Dialog dialog;
        public final SettingsDialogViewHolder viewHolder;

        /**
         * The constructor is private, so only createSettingsDialog builds a Result.
         */
        private Result(@NonNull Dialog dialog, @NonNull SettingsDialogViewHolder viewHolder)
        {
            this.dialog = dialog;
            this.viewHolder = viewHolder;
        }
    }
}
