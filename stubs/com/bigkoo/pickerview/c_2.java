// Stand-in for Android-PickerView's TimePickerView under its shrunk name c_2 (com.bigkoo.pickerview), as some
// callers name it: the same picker, with its Builder (a_2) and OnTimeSelectListener (b, b_2) under those names.
package com.bigkoo.pickerview;

import android.content.Context;

public class c_2 extends TimePickerView {

    /** OnTimeSelectListener */
    public interface b extends TimePickerView.OnTimeSelectListener {
    }

    /** OnTimeSelectListener, as the other callers name it */
    public interface b_2 extends b {
    }

    c_2(a_2 builder) {
        super(builder);
    }

    /** isShowing() */
    public boolean j() {
        return isShowing();
    }

    /** show() */
    public void k() {
        show();
    }

    /** Builder */
    public static class a_2 extends AbstractBuilder<a_2, c_2> {
        public a_2(Context context, b listener) {
            super(context, listener);
        }

        @Override
        protected c_2 create() {
            return new c_2(this);
        }
    }
}
