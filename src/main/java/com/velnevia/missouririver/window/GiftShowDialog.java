/*
 * A title-less, transparent DialogFragment that shows a gift image with a close button and reports
 * both clicks to its host activity through GiftShowDialoImp. The host must implement that
 * interface, since each click casts getActivity() to it. Outside touches do not close the dialog,
 * and its window is sized to its content when it starts.
 */
package com.velnevia.missouririver.window;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velnevia.missouririver.R;

public class GiftShowDialog extends DialogFragment {

    private ImageView pic_gift;
    private ImageView clean_gift;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /** 样式设置确保没有默认的样式 从而设置自己的样式 */
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The container is passed only to supply layout params; the fragment framework adds the
        // view to the dialog itself.
        View dialog = LayoutInflater.from(getActivity()).inflate(R.layout.gift_show_dialog, container, false);
        pic_gift = (ImageView) dialog.findViewById(R.id.pic_gift);
        clean_gift = (ImageView) dialog.findViewById(R.id.clean_gift);
        // The close button dismisses first and then tells the host, so the host sees a dialog that
        // is already closing.
        clean_gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /* 点击之后直接 消失 */
                GiftShowDialog.this.dismiss();
                ((GiftShowDialoImp) getActivity()).closeDialog();
            }
        });
        // Tapping the image only notifies the host; the dialog stays open unless the host
        // dismisses it.
        pic_gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((GiftShowDialoImp) getActivity()).skipReg();
            }
        });
        /* 设置外部点击不能消失 */
        getDialog().setCanceledOnTouchOutside(false);
        /* 设置透明 */
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    /**
     * 窗口大小自适应内容
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Both dimensions wrap the content, overriding the window's default layout size.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public interface GiftShowDialoImp {
        void skipReg();

        void closeDialog();
    }

}
