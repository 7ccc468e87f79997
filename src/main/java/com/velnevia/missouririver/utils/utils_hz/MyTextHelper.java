/*
 * Text helpers that treat null, blank and the literal "null" as empty, plus a TextWatcher adapter.
 * Watacher holds its TextView weakly and forwards each finished edit together with that view to a
 * TextListener, so one listener can serve several fields and tell them apart.
 */
package com.velnevia.missouririver.utils.utils_hz;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class MyTextHelper {

    /**
     * Exact match first, then a case-insensitive one; String.valueOf turns null into "null", so
     * equals(null, "NULL") is true.
     */
    public static boolean equals(CharSequence charSequence, CharSequence other) {
        boolean result = TextUtils.equals(charSequence, other);
        if (result)
            return true;

        String c = String.valueOf(charSequence);
        String o = String.valueOf(other);
        return c.equalsIgnoreCase(o);
    }

    /**
     * Empty means null, zero length, "null" in any case, or only characters that getTrimmedLength
     * trims, so "  " is empty but " a " is not.
     */
    public static boolean isEmpty(CharSequence charSequence) {
        if (TextUtils.isEmpty(charSequence))
            return true;

        if (String.valueOf(charSequence).equalsIgnoreCase("null"))
            return true;

        return TextUtils.getTrimmedLength(charSequence) == 0;
    }

    /**
     * Drops characters that Character.isSpaceChar flags, such as ' ' or a no-break space, so "a b"
     * becomes "ab"; tabs and line breaks are kept.
     */
    public static String deleteSpace(@NonNull String result) {
        StringBuilder temp = new StringBuilder();
        if (TextUtils.isEmpty(result)) {
            return temp.toString();
        }

        char[] chars = result.toCharArray();
        for (char aChar : chars) {
            if (!Character.isSpaceChar(aChar)) {
                temp.append(aChar);
            }
        }
        return temp.toString();
    }

    public static String value(String value) {
        return value(value, "");
    }

    /**
     * Returns the fallback value1 whenever value counts as empty under isEmpty, so value(" ", "0")
     * gives "0".
     */
    public static String value(String value, String value1) {
        return isEmpty(value) ? value1 : value;
    }

    /**
     * 获取 TextView 的文本，为 null 时返回空串
     */
    public static String gettext(@Nullable TextView tv) {
        if (tv == null)
            return "";

        // String.valueOf makes a null text read as "null".
        return String.valueOf(tv.getText());
    }

    /**
     * Holding the view weakly keeps this watcher from keeping the TextView alive once nothing else
     * refers to it.
     */
    public static class Watacher implements TextWatcher {

        private WeakReference<TextView> textView;
        private TextListener watacher;

        public Watacher(@NonNull TextView textView, TextListener watacher) {
            if (textView != null) {
                this.textView = new WeakReference<>(textView);
            }

            this.watacher = watacher;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Forwarding stops quietly when no listener was given, the view was null at
            // construction, or it has been garbage-collected.
            if (watacher == null)
                return;

            if (textView == null)
                return;

            if (textView.get() == null)
                return;

            watacher.afterTextChanged(s, textView.get());
        }
    }

    public interface TextListener {
        /**
         * @param s
         * @param to 改变的View
         */
        void afterTextChanged(Editable s, TextView to);
    }
}
