/*
 * Builds two kinds of AlertDialog. creatDialog inflates the given layout and fills the title and
 * message views when they are present. It then wires one click listener to every other leaf view
 * that has an id. getListDialog wraps an adapter under a title.
 */
package com.velnevia.missouririver.window;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.velnevia.missouririver.R;

/**
 * 提示框: creatDialog puts the title and message into a dialog layout (views title and message) and
 * hands clicks on its other views with an id (ok, cancel, delete...) to the listener, which closes
 * the dialog itself; getListDialog offers the items of an adapter under a title.
 */
public class HintDialog {

    public static AlertDialog creatDialog(int layoutRes, Context context, String title, CharSequence message, View.OnClickListener listener) {
        View view = LayoutInflater.from(context).inflate(layoutRes, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.title);
        if (tvTitle != null) {
            tvTitle.setText(title);
            // An empty or null title hides the title view entirely rather than leaving a blank
            // line.
            tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        }
        TextView tvMessage = (TextView) view.findViewById(R.id.message);
        if (tvMessage != null) {
            tvMessage.setText(message);
        }
        setListener(view, listener);
        return new AlertDialog.Builder(context).setView(view).create();
    }

    private static void setListener(View view, View.OnClickListener listener) {
        // Walks the view tree recursively. ViewGroups never get the listener, even when they have
        // an id; only leaf views can.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setListener(group.getChildAt(i), listener);
            }
        } else if (view.getId() != View.NO_ID && view.getId() != R.id.title && view.getId() != R.id.message) {
            view.setOnClickListener(listener);
        }
    }

    public static AlertDialog getListDialog(Context context, String title, ListAdapter adapter, AdapterView.OnItemClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setAdapter(adapter, null)
                .create();
        dialog.getListView().setOnItemClickListener(listener);
        return dialog;
    }
}
