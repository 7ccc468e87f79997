/*
 * Builds the meter-replacement dialog in code and reports to its host activity through
 * DialogFragmentDataImp. newInstance stores the old code in the arguments. onCreateView shows that
 * code above two inputs and a button. When the code field loses focus, its code is sent for
 * checking; the button sends code and reason together.
 */
package com.velnevia.missouririver.widget;

import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 更换电表: a dialog showing the current meter code, taking the new code and the reason. Leaving the
 * code field asks the host to check it (checkDeviceName); 确定 hands code and reason to sendDeviceName.
 * The host closes the dialog.
 */
public class ReplaceDeviceView extends DialogFragment {

    public interface DialogFragmentDataImp {
        void checkDeviceName(String name);

        void sendDeviceName(String name, String reason);
    }

    /**
     * The old code travels in the arguments under deviceName, so it is there again when the
     * fragment is recreated. A missing value shows as an empty string.
     */
    public static ReplaceDeviceView newInstance(String deviceName) {
        ReplaceDeviceView view = new ReplaceDeviceView();
        Bundle bundle = new Bundle();
        bundle.putString("deviceName", deviceName);
        view.setArguments(bundle);
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setTitle("更换电表");
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView old = new TextView(getActivity());
        old.setText("原电表：" + getArguments().getString("deviceName", ""));
        final EditText code = new EditText(getActivity());
        code.setHint("请输入新电表编码");
        final EditText reason = new EditText(getActivity());
        reason.setHint("请输入更换原因");
        Button ok = new Button(getActivity());
        ok.setText("确定");
        root.addView(old);
        root.addView(code);
        root.addView(reason);
        root.addView(ok);
        // The hosting activity must implement DialogFragmentDataImp; otherwise this cast throws
        // when the view is built.
        final DialogFragmentDataImp host = (DialogFragmentDataImp) getActivity();
        code.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Fires only when the field loses focus and holds text; the code is trimmed before
                // the host sees it.
                if (!hasFocus && !TextUtils.isEmpty(code.getText())) {
                    host.checkDeviceName(code.getText().toString().trim());
                }
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are required; if either is empty the user gets a toast and nothing
                // is sent.
                if (TextUtils.isEmpty(code.getText()) || TextUtils.isEmpty(reason.getText())) {
                    Toast.makeText(getActivity(), "请填写新电表编码和更换原因", Toast.LENGTH_SHORT).show();
                    return;
                }
                host.sendDeviceName(code.getText().toString().trim(), reason.getText().toString().trim());
            }
        });
        return root;
    }
}
