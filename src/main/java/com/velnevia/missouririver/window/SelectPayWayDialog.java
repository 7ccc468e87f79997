/*
 * Fills a pay-confirmation layout from its arguments and keeps the chosen pay date as text in
 * tvPayTime. On confirm, the checked radio button becomes a numeric code given by its position in
 * METHODS. The code, the date text, the bill read back from the arguments and the customer-bill
 * flag go to the hosting activity, and then the dialog closes. isCustomerBill also picks the
 * heading, 确认收款 or 确认付款.
 */
package com.velnevia.missouririver.window;

import android.app.DatePickerDialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jason.mylibrary.util.ToastUtils;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.BillDetailBean;

import java.util.Calendar;

/**
 * 收款/付款方式: shows the bill (房间, 账期, 金额), lets the user pick the pay method and the pay date
 * (today by default), and hands both to the activity (DialogFragmentDataImp.sendMessage).
 */
public class SelectPayWayDialog extends DialogFragment {

    /** The activity that shows the dialog gets the choice. */
    public interface DialogFragmentDataImp {
        void sendMessage(String paymentType, String paidTime, BillDetailBean billdata, boolean isCustomerBill);
    }

    /** pay_method codes as the server takes them: 0 支付宝, 1 嘀嗒付, 2 微信, 3 现金, 4 银行转账 */
    private static final int[] METHODS = {R.id.rbAlipay, R.id.rbDidapay, R.id.rbWechat, R.id.rbCash, R.id.rbBank};

    /**
     * Everything goes into the arguments; bean is stored as Serializable and read back on confirm
     * rather than held in a field.
     */
    public static SelectPayWayDialog newInstance(String customer, String period, String amount, BillDetailBean bean, boolean isCustomerBill) {
        Bundle args = new Bundle();
        args.putString("customer", customer);
        args.putString("period", period);
        args.putString("amount", amount);
        args.putSerializable("bean", bean);
        args.putBoolean("isCustomerBill", isCustomerBill);
        SelectPayWayDialog dialog = new SelectPayWayDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Bundle args = getArguments();
        View view = inflater.inflate(R.layout.dialog_select_pay_way, container, false);
        final boolean isCustomerBill = args.getBoolean("isCustomerBill");
        ((TextView) view.findViewById(R.id.tvPayTitle)).setText(isCustomerBill ? "确认收款" : "确认付款");
        ((TextView) view.findViewById(R.id.tvPayCustomer)).setText(args.getString("customer"));
        ((TextView) view.findViewById(R.id.tvPayPeriod)).setText(args.getString("period"));
        ((TextView) view.findViewById(R.id.tvPayAmount)).setText(args.getString("amount"));
        final RadioGroup methods = view.findViewById(R.id.rgPayWay);
        final TextView time = view.findViewById(R.id.tvPayTime);
        final Calendar today = Calendar.getInstance();
        // Calendar months start at 0, hence the +1. The pattern pads to four, two and two digits,
        // so month index 0 and day 5 become 01 and 05.
        time.setText(String.format("%04d-%02d-%02d", today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH)));
        time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(android.widget.DatePicker picker, int year, int month, int day) {
                        // The text shown is exactly what is sent as paidTime, so the picker writes
                        // the same padded format.
                        time.setText(String.format("%04d-%02d-%02d", year, month + 1, day));
                    }
                }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        view.findViewById(R.id.tvPayCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tvPayConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hosting activity must implement DialogFragmentDataImp for the cast below.
                // The loop takes the index of the checked button: rbWechat gives index 2 and sends
                // "2".
                int code = -1;
                for (int i = 0; i < METHODS.length; i++) {
                    if (METHODS[i] == methods.getCheckedRadioButtonId()) code = i;
                }
                // getCheckedRadioButtonId returns -1 when nothing is checked; that matches no
                // entry and leaves code at -1.
                if (code < 0) {
                    ToastUtils.showShort(getActivity(), "请选择支付方式");
                    return;
                }
                ((DialogFragmentDataImp) getActivity()).sendMessage(String.valueOf(code), time.getText().toString(),
                        (BillDetailBean) args.getSerializable("bean"), isCustomerBill);
                // Closes only after the activity has taken the choice; when no method is chosen,
                // the dialog stays open.
                dismiss();
            }
        });
        return view;
    }
}
