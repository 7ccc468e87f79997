/*
 * Builds a bottom-animated AlertDialog from a custom title, a message and two optional buttons,
 * leaving showing it and handling clicks to the caller.
 */
package com.velnevia.missouririver.window;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velnevia.missouririver.R;

public class DialogFactory {
    public static AlertDialog initSimpleDialog(@NonNull Context context, String title, String message, boolean cancelable,
                                               boolean showCancle, boolean showUpgrade, @NonNull View.OnClickListener clickListener) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_customer_normal, null);
        ((TextView) dialogView.findViewById(R.id.title)).setText(title);
        ((TextView) dialogView.findViewById(R.id.message)).setText(message);
        // Hidden buttons use GONE, so they take no space in the layout.
        dialogView.findViewById(R.id.cancel).setVisibility(showCancle ? View.VISIBLE : View.GONE);
        dialogView.findViewById(R.id.tvUpgrade).setVisibility(showUpgrade ? View.VISIBLE : View.GONE);
        // Both buttons share one listener, so it must tell them apart by the clicked view's id;
        // neither click dismisses the dialog here.
        dialogView.findViewById(R.id.cancel).setOnClickListener(clickListener);
        dialogView.findViewById(R.id.tvUpgrade).setOnClickListener(clickListener);
        AlertDialog alertDialog = new AlertDialog.Builder(context).setView(dialogView).setCancelable(cancelable).create();
        // The window exists once create has returned, so the animation can be set before the
        // dialog is shown.
        alertDialog.getWindow().setWindowAnimations(R.style.window_bottom_in_out);
        return alertDialog;
    }
}
