/*
 * A dialog that asks for a verification code. It shows a message, a send-code button with a
 * 60-second countdown, and cancel and confirm buttons. Sending and confirming go to the host
 * activity, which is cast to DialogFragmentDataImp on first use and so must implement it. The
 * message text is a static field, so it is shared by every instance, and the most recent
 * newInstance call decides what any dialog shows.
 */
package com.velnevia.missouririver.mvcwidget;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jason.mylibrary.util.ToastUtils;
import com.velnevia.missouririver.R;

public class SignCheckView extends DialogFragment implements View.OnClickListener {

    static String content;

    public static SignCheckView newInstance(String s) {
        SignCheckView view = new SignCheckView();
        content = s;
        return view;
    }

    DialogFragmentDataImp imp;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.ok:
                // Confirm shows a toast, passes the raw field text to the host (this may be
                // empty), and closes the dialog.
                ToastUtils.showWithDuration(getActivity(), "提交中，请等待", Toast.LENGTH_SHORT);
                if (imp == null) {
                    imp = (DialogFragmentDataImp) getActivity();
                }
                imp.doConfirm(et_code.getText().toString());
                dismiss();
                break;
            case R.id.send_code:
                // The countdown starts before the host is asked to send the code, so the button is
                // locked right away.
                timer.start();
                if (imp == null) {
                    imp = (DialogFragmentDataImp) getActivity();
                }
                imp.sendCode();
                break;

        }
    }

    /**
     * Implemented by the host activity. It receives the confirm text and the send-code request.
     */
    public interface DialogFragmentDataImp {
        void doConfirm(String s);

        void sendCode();

    }

    private TextView message, cancel, ok, send_code;
    EditText et_code;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a root, so the dialog window sizes the layout. The transparent window
        // background lets the layout's own shape show.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_sign_code, null);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        message = (TextView) view.findViewById(R.id.message);
        cancel = (TextView) view.findViewById(R.id.cancel);
        ok = (TextView) view.findViewById(R.id.ok);
        send_code = (TextView) view.findViewById(R.id.send_code);
        et_code = (EditText) view.findViewById(R.id.et_code);
        message.setText(content);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
        send_code.setOnClickListener(this);
        // The timer runs 60000 ms with 1000 ms ticks. Each tick keeps the button disabled and grey
        // and shows the remaining seconds, so 59400 ms left shows 59. onFinish turns the button
        // blue and enables it again.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                send_code.setEnabled(false);
                send_code.setBackground(getResources().getDrawable(R.drawable.shape_round_4_gray));
                send_code.setText(String.format("%s秒后重发", (millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                send_code.setBackground(getResources().getDrawable(R.drawable.shape_round_4_blue));
                send_code.setEnabled(true);
                send_code.setText("获取验证码");
            }
        };
        return view;
    }

    CountDownTimer timer;

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Cancelling the timer stops ticks from updating the views after the dialog is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

            Window dialogWindow = dialog.getWindow();
            // Sets the width to 80% of the screen, so a 1080-pixel-wide screen gives 864. An
            // outside touch does not close the dialog.
            int width = (int) (dm.widthPixels * 0.8);
            dialogWindow.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.setCanceledOnTouchOutside(false);
        }
    }
}
