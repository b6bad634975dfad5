// Stand-in for androidx.databinding.adapters.TextViewBindingAdapter (databinding-adapters), which no
// registry serves: the member the generated bindings call.
package androidx.databinding.adapters;

import android.text.Spanned;
import android.widget.TextView;

public class TextViewBindingAdapter {

    /** Sets the text unless the view already shows the same characters (keeps cursor and spans). */
    public static void setText(TextView view, CharSequence text) {
        CharSequence oldText = view.getText();
        if (text == oldText || (text == null && oldText.length() == 0)) {
            return;
        }
        if (text instanceof Spanned ? text.equals(oldText) : text != null && oldText != null
                && text.toString().contentEquals(oldText)) {
            return;
        }
        view.setText(text);
    }
}
