/*
 * Builds and shows the app's modal dialogs: each static method inflates its own layout, wires
 * click handlers and returns the user's choice through one of the nested callback interfaces. Most
 * methods follow the same steps. They hide the soft keyboard for the focused view of the Activity,
 * inflate the layout and create an AlertDialog. They then show it and install the inflated view as
 * the window content, with gravity and animation. The callbacks run from the click handlers,
 * usually just before or just after the dialog is dismissed. The only shared state is
 * lastContentView, which the String form of showContent writes and setTitle reads to add a title
 * to that dialog.
 */
package com.velnevia.missouririver.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jason.mylibrary.adapter.CommonAdapter;
import com.jason.mylibrary.adapter.TagAdapter;
import com.jason.mylibrary.util.IntentUtils;
import com.jason.mylibrary.util.KeyboardUtils;
import com.jason.mylibrary.util.ToastUtils;
import com.jason.mylibrary.util.ViewHolder;
import com.jason.mylibrary.widget.FlowLayout;
import com.jason.mylibrary.widget.TagFlowLayout;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.ApartmentIndex;
import com.velnevia.missouririver.model.Selector;

import java.util.List;
import java.util.Set;

public class DialogUtil {
    /** The plain-text dialog shown last, whose title setTitle fills in. */
    private static View lastContentView;

    /** Shows a title on the plain-text dialog shown last. */
    public static void setTitle(String title) {
        // Does nothing until a String showContent has run. After that it keeps pointing at that
        // view, even once its dialog is dismissed, and the SpannableString overload never replaces
        // it.
        if (lastContentView == null) return;
        TextView tv = (TextView) lastContentView.findViewById(R.id.title);
        tv.setText(title);
        tv.setVisibility(View.VISIBLE);
    }

    /**
     * Shorthand that uses the confirm label 确定 and the cancel label 取消, with both buttons shown.
     */
    public static void showContent(Context context, String content, DialogConfirmClickListener confirmListener) {
        showContent(context, content, "确定", confirmListener);
    }

    public static void showContent(Context context, String content, String confirmContent, DialogConfirmClickListener confirmListener) {
        showContent(context, content, confirmContent, "取消", true, true, confirmListener);
    }

    /**
     * Same as the full overload with the cancel label fixed at 取消; the two flags can hide either
     * button.
     */
    public static void showContent(Context context, String content, String confirmContent, boolean isConfirmShow, boolean isCancelShow, DialogConfirmClickListener confirmListener) {
        showContent(context, content, confirmContent, "取消", isConfirmShow, isCancelShow, confirmListener);
    }

    /**
     * The context must be an Activity, because the keyboard is hidden through a cast to Activity.
     * confirmListener must be non-null, because confirm calls it unconditionally before
     * dismissing; cancel only dismisses.
     */
    public static void showContent(Context context, String content, String confirmContent, String cancelContent, boolean isConfirmShow, boolean isCancelShow, final DialogConfirmClickListener confirmListener) {
        // Hides the keyboard for whichever view holds focus, so the keyboard is not left showing
        // over the dialog.
        KeyboardUtils.hideSoftInput(context, ((Activity) context).getCurrentFocus());
        View alertdialogView = LayoutInflater.from(context).inflate(R.layout.alertdialog_content, null);
        final TextView tvContent = (TextView) alertdialogView.findViewById(R.id.tvContent);
        TextView tvCancel = (TextView) alertdialogView.findViewById(R.id.tvCancel);
        TextView tvConfirm = (TextView) alertdialogView.findViewById(R.id.tvConfirm);
        tvConfirm.setText(confirmContent);
        tvCancel.setText(cancelContent);
        // GONE rather than INVISIBLE, so a hidden button gives its space back to the layout.
        if (isConfirmShow) {
            tvConfirm.setVisibility(View.VISIBLE);
        } else {
            tvConfirm.setVisibility(View.GONE);
        }
        if (isCancelShow) {
            tvCancel.setVisibility(View.VISIBLE);
        } else {
            tvCancel.setVisibility(View.GONE);
        }
        tvContent.setText(content);
        // Remembered so that a later setTitle call can show a title on this dialog.
        lastContentView = alertdialogView;
        final AlertDialog mAlertDialog = new AlertDialog.Builder(context).create();
        // show() must come before setContentView. An AlertDialog installs its own frame the first
        // time it is shown, which would replace any content set earlier. Setting the content
        // afterwards swaps that frame for the inflated view.
        mAlertDialog.show();
        mAlertDialog.getWindow().setContentView(alertdialogView);
        mAlertDialog.getWindow().setGravity(Gravity.CENTER);
        mAlertDialog.getWindow().setWindowAnimations(R.style.down_in_up_out_dialog_anim);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is always null here, so listeners of this dialog receive no data.
                confirmListener.onConfirmClick(null);
                mAlertDialog.dismiss();
            }
        });
    }



    /**
     * Variant for styled text. It always shows the title 温馨提示 and aligns the text to the start. It
     * does not update lastContentView, so setTitle never reaches this dialog.
     */
    public static void showContent(Context context, SpannableString content,
                                   String confirmContent, String cancelContent,
                                   boolean isConfirmShow, boolean isCancelShow,
                                   final DialogConfirmClickListener confirmListener) {
        KeyboardUtils.hideSoftInput(context, ((Activity) context).getCurrentFocus());
        View alertdialogView = LayoutInflater.from(context).inflate(R.layout.alertdialog_content, null);
        final TextView tvContent = (TextView) alertdialogView.findViewById(R.id.tvContent);
        TextView tvCancel = (TextView) alertdialogView.findViewById(R.id.tvCancel);
        TextView tvConfirm = (TextView) alertdialogView.findViewById(R.id.tvConfirm);
        TextView title=(TextView)alertdialogView.findViewById(R.id.title);
        title.setText("温馨提示");
        title.setVisibility(View.VISIBLE);
        tvConfirm.setText(confirmContent);
        tvCancel.setText(cancelContent);
        if (isConfirmShow) {
            tvConfirm.setVisibility(View.VISIBLE);
        } else {
            tvConfirm.setVisibility(View.GONE);
        }
        if (isCancelShow) {
            tvCancel.setVisibility(View.VISIBLE);
        } else {
            tvCancel.setVisibility(View.GONE);
        }
        tvContent.setText(content);
        // Overrides whatever alignment the shared alertdialog_content layout gives tvContent.
        tvContent.setGravity(Gravity.START);
        final AlertDialog mAlertDialog = new AlertDialog.Builder(context).create();
        mAlertDialog.show();
        mAlertDialog.getWindow().setContentView(alertdialogView);
        mAlertDialog.getWindow().setGravity(Gravity.CENTER);
        mAlertDialog.getWindow().setWindowAnimations(R.style.down_in_up_out_dialog_anim);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog without notifying the listener.
                mAlertDialog.dismiss();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as the String overload: the listener must be non-null and receives
                // null.
                confirmListener.onConfirmClick(null);
                mAlertDialog.dismiss();
            }
        });
    }

    /**
     * Instance method, unlike most of the others, so the caller needs a DialogUtil object. Its
     * only control, I_konw, just dismisses.
     */
    public void showAddFiled(Context context) {
        KeyboardUtils.hideSoftInput(context, ((Activity) context).getCurrentFocus());
        View alertdialogView = LayoutInflater.from(context).inflate(R.layout.dialog_add_filed, null);
        final AlertDialog mAlertDialog = new AlertDialog.Builder(context).create();
        mAlertDialog.show();
        mAlertDialog.getWindow().setContentView(alertdialogView);
        mAlertDialog.getWindow().setGravity(Gravity.CENTER);
        mAlertDialog.getWindow().setWindowAnimations(R.style.down_in_up_out_dialog_anim);

        alertdialogView.findViewById(R.id.I_konw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });
    }

    /**
     * Uses the same dialog_confirm_bind layout and wiring as showConfirmBind and
     * showConfirmUnBind. Confirm hands the clicked view to a non-null listener and leaves the
     * dialog open; only cancle closes it.
     */
    public static void showInstallHelp(Context context, final DialogConfirmClickListener confirmClickListener) {
        KeyboardUtils.hideSoftInput(context, ((Activity) context).getCurrentFocus());
        View alertdialogView = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_bind, null);

        final AlertDialog mAlertDialog = new AlertDialog.Builder(context).create();
        mAlertDialog.show();
        mAlertDialog.getWindow().setContentView(alertdialogView);
        mAlertDialog.getWindow().setGravity(Gravity.CENTER);
        mAlertDialog.getWindow().setWindowAnimations(R.style.down_in_up_out_dialog_anim);

        alertdialogView.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });
        alertdialogView.findViewById(R.id.tvConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmClickListener != null) {
                    confirmClickListener.onConfirmClick(v);
                }
            }
        });
    }

    /**
     * Has one control, confirm, which dismisses and then passes the clicked view, and does so only
     * when a listener was given.
     */
    public static void showPowerCallDia(Context context, final DialogConfirmClickListener confirmClickListener){
        KeyboardUtils.hideSoftInput(context, ((Activity) context).getCurrentFocus());
        View alertdialogView = LayoutInflater.from(context).inflate(R.layout.dialog_show_call, null);

        final AlertDialog mAlertDialog = new AlertDialog.Builder(context).create();
        mAlertDialog.show();
        mAlertDialog.getWindow().setContentView(alertdialogView);
        mAlertDialog.getWindow().setGravity(Gravity.CENTER);
        mAlertDialog.getWindow().setWindowAnimations(R.style.down_in_up_out_dialog_anim);

        alertdialogView.findViewById(R.id.tvConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmClickListener != null) {
                    mAlertDialog.dismiss();
                    confirmClickListener.onConfirmClick(v);
                }
            }
        });
    }

    /**
     * Same layout and wiring as showInstallHelp; confirm notifies a non-null listener with the
     * clicked view and leaves the dialog showing.
     */
    public static void showConfirmUnBind(Context context, final DialogConfirmClickListener confirmListener) {
        KeyboardUtils.hideSoftInput(context, ((Activity) context).getCurrentFocus());
        View alertdialogView = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_bind, null);

        final AlertDialog mAlertDialog = new AlertDialog.Builder(context).create();
        mAlertDialog.show();
        mAlertDialog.getWindow().setContentView(alertdialogView);
        mAlertDialog.getWindow().setGravity(Gravity.CENTER);
        mAlertDialog.getWindow().setWindowAnimations(R.style.down_in_up_out_dialog_anim);

        alertdialogView.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });
        alertdialogView.findViewById(R.id.tvConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onConfirmClick(v);
                }
            }
        });
    }

    /**
     * Same layout and wiring as showConfirmUnBind; only cancle dismisses.
     */
    public static void showConfirmBind(Context context, final DialogConfirmClickListener confirmListener) {
        KeyboardUtils.hideSoftInput(context, ((Activity) context).getCurrentFocus());
        View alertdialogView = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_bind, null);

        final AlertDialog mAlertDialog = new AlertDialog.Builder(context).create();
        mAlertDialog.show();
        mAlertDialog.getWindow().setContentView(alertdialogView);
        mAlertDialog.getWindow().setGravity(Gravity.CENTER);
        mAlertDialog.getWindow().setWindowAnimations(R.style.down_in_up_out_dialog_anim);

        alertdialogView.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });
        alertdialogView.findViewById(R.id.tvConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onConfirmClick(v);
                }
            }
        });
    }

    /**
     * Tag dialog over DataUtil.getHouseGoods with the names in haveGoods preselected. Unlike
     * showIncidental, it hides the keyboard first, since showTags does not.
     */
    public static void showGoods(Context context, String title, List<String> haveGoods, final DialogConfirmClickListener confirmListener) {
        KeyboardUtils.hideSoftInput(context, ((Activity) context).getCurrentFocus());
        showTags(context, title, DataUtil.getHouseGoods(context), haveGoods, confirmListener);
    }

    /**
     * Multi-select tag dialog over every incidental fee (DataUtil.getIncidentalAll), as showGoods:
     * the fees in haveIncidentals start out selected; confirm passes the selected names (an
     * ArrayList<String>) to the listener and then dismisses.
     */
    public static void showIncidental(Context context, String title, List<String> haveIncidentals, final DialogConfirmClickListener confirmListener) {
        showTags(context, title, DataUtil.getIncidentalAll(context), haveIncidentals, confirmListener);
    }

    /** The tag dialog of showGoods and showIncidental over originGoods. */
    private static void showTags(Context context, String title, final List<String> originGoods, List<String> haveGoods, final DialogConfirmClickListener confirmListener) {
        // Set of positions within originGoods to show as already selected, computed from
        // haveGoods.
        Set<Integer> idx = DataUtil.getIncidentalShowIndex(originGoods, haveGoods);
        LayoutInflater inflater = LayoutInflater.from(context);
        View alertdialogView = inflater.inflate(R.layout.alertdialog_goods, null);
        ((TextView) alertdialogView.findViewById(R.id.tvTitle)).setText(title);
        TextView tvConfirm = (TextView) alertdialogView.findViewById(R.id.tvConfirm);

        final TagFlowLayout tflGoods = (TagFlowLayout) alertdialogView.findViewById(R.id.tflGoods);
        // Each tag is a fresh item_goods TextView holding one name. It is inflated against
        // tflGoods so its layout params suit that parent, without attaching it.
        TagAdapter<String> goodsAdapter = new TagAdapter<String>(originGoods) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) inflater.inflate(R.layout.item_goods, tflGoods, false);
                tv.setText(s);
                return tv;
            }
        };
        tflGoods.setAdapter(goodsAdapter);
        // The same positions go to the adapter and to the layout's own selected set. Confirm reads
        // the layout's set, so that set starts from the preselected positions.
        goodsAdapter.setSelectedList(idx);
        tflGoods.getSelectedList().addAll(idx);

        final AlertDialog mAlertDialog = new AlertDialog.Builder(context).create();
        mAlertDialog.show();
        mAlertDialog.getWindow().setContentView(alertdialogView);
        mAlertDialog.getWindow().setGravity(Gravity.CENTER);
        mAlertDialog.getWindow().setWindowAnimations(R.style.down_in_up_out_dialog_anim);

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Maps the selected positions back to names in originGoods; confirmListener must
                // be non-null.
                List<String> selectGoods = DataUtil.getItemSelect(originGoods, tflGoods.getSelectedList());
                confirmListener.onConfirmClick(selectGoods);
                mAlertDialog.dismiss();
            }
        });
    }

    /**
     * Asks before calling the hotline. Confirm starts a call Intent for the number in
     * R.string.company_tel and then dismisses; cancel just dismisses. The context is final because
     * the confirm handler uses it.
     */
    public static void showHotline(final Context context) {
        KeyboardUtils.hideSoftInput(context, ((Activity) context).getCurrentFocus());
        View alertdialogView = LayoutInflater.from(context).inflate(R.layout.alertdialog_hotline, null);
        TextView tvCancel = (TextView) alertdialogView.findViewById(R.id.tvCancel);
        TextView tvConfirm = (TextView) alertdialogView.findViewById(R.id.tvConfirm);
        final AlertDialog mAlertDialog = new AlertDialog.Builder(context).create();
        mAlertDialog.show();
        mAlertDialog.getWindow().setContentView(alertdialogView);
        mAlertDialog.getWindow().setGravity(Gravity.CENTER);
        mAlertDialog.getWindow().setWindowAnimations(R.style.down_in_up_out_dialog_anim);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = IntentUtils.getInstance().getCallIntent(context.getResources().getString(R.string.company_tel));
                context.startActivity(intent);
                mAlertDialog.dismiss();
            }
        });
    }

    /**
     * 添加门锁 / 添加网关: the choice the lock lists offer; the lock goes to leftClick, the gateway to rightClick.
     */
    public static void showAddLockOrGate(Context context, final DialogLeftAndRightListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.window_ms_choose, null);
        // The content is set through the builder's setView, so unlike the other dialogs this one
        // keeps the standard AlertDialog frame. show() comes last, after both handlers are wired.
        final AlertDialog dialog = new AlertDialog.Builder(context).setView(view).create();
        view.findViewById(R.id.ms).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling back and passes null as the item; the listener must be
                // non-null.
                dialog.dismiss();
                listener.leftClick(null);
            }
        });
        view.findViewById(R.id.gw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.rightClick(null);
            }
        });
        dialog.show();
    }

    /**
     * Single-button notice: I_konw dismisses first and then passes the clicked view to the
     * listener, if one is given.
     */
    public static void showAddSuccess(Context context, final DialogConfirmClickListener confirmListener) {
        KeyboardUtils.hideSoftInput(context, ((Activity) context).getCurrentFocus());
        View alertdialogView = LayoutInflater.from(context).inflate(R.layout.dialog_add_success, null);
        final AlertDialog mAlertDialog = new AlertDialog.Builder(context).create();
        mAlertDialog.show();
        mAlertDialog.getWindow().setContentView(alertdialogView);
        mAlertDialog.getWindow().setGravity(Gravity.CENTER);
        mAlertDialog.getWindow().setWindowAnimations(R.style.down_in_up_out_dialog_anim);
        alertdialogView.findViewById(R.id.I_konw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
                if (confirmListener != null) {
                    confirmListener.onConfirmClick(v);
                }
            }
        });
    }

    /**
     * Notice whose I_konw button only dismisses.
     */
    public static void showOthersDirlog(Context context) {
        KeyboardUtils.hideSoftInput(context, ((Activity) context).getCurrentFocus());
        View alertdialogView = LayoutInflater.from(context).inflate(R.layout.dirlog_show_others, null);
        final AlertDialog mAlertDialog = new AlertDialog.Builder(context).create();
        mAlertDialog.show();
        mAlertDialog.getWindow().setContentView(alertdialogView);
        mAlertDialog.getWindow().setGravity(Gravity.CENTER);
        mAlertDialog.getWindow().setWindowAnimations(R.style.down_in_up_out_dialog_anim);
        alertdialogView.findViewById(R.id.I_konw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });
    }

    /**
     * No handler is wired, so this dialog closes only through the dialog's default cancelling by
     * back or outside touch.
     */
    public static void showQrcode(Context context) {
        KeyboardUtils.hideSoftInput(context, ((Activity) context).getCurrentFocus());
        View alertdialogView = LayoutInflater.from(context).inflate(R.layout.alertdialog_qrcode, null);
        Dialog mAlertDialog = new AlertDialog.Builder(context).create();
        mAlertDialog.show();
        mAlertDialog.getWindow().setContentView(alertdialogView);
        mAlertDialog.getWindow().setGravity(Gravity.CENTER);
        mAlertDialog.getWindow().setWindowAnimations(R.style.down_in_up_out_dialog_anim);
    }

    /**
     * Full-screen overlay. Tapping the background rlParent or ivClose dismisses. ivCopy notifies a
     * non-null listener with the clicked view and then dismisses.
     */
    public static void showRegistQrcode(Context context, final DialogConfirmClickListener confirmListener) {
        KeyboardUtils.hideSoftInput(context, ((Activity) context).getCurrentFocus());
        View alertdialogView = LayoutInflater.from(context).inflate(R.layout.alertdialog_regist_qrcode, null);
        RelativeLayout rlParent = (RelativeLayout) alertdialogView.findViewById(R.id.rlParent);
        ImageView ivClose = (ImageView) alertdialogView.findViewById(R.id.ivClose);
        ImageView ivCopy = (ImageView) alertdialogView.findViewById(R.id.ivCopy);
        final AlertDialog mAlertDialog = new AlertDialog.Builder(context, R.style.full_screen_dialog).create();
        mAlertDialog.show();
        mAlertDialog.getWindow().setContentView(alertdialogView);
        mAlertDialog.getWindow().setGravity(Gravity.CENTER);
        // Set after show and setContentView, so the window fills the screen instead of wrapping
        // its content.
        mAlertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mAlertDialog.getWindow().setWindowAnimations(R.style.down_in_up_out_dialog_anim);

        rlParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });
        ivCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onConfirmClick(v);
                }
                mAlertDialog.dismiss();
            }
        });
    }

    /**
     * Full-screen advertisement with a scale animation. ivInfo maps to leftButtonClick and
     * ivPurchase to rightButtonClick, each followed by dismiss. ivClose dismisses without a
     * callback.
     */
    public static void showAdvertisementInfo(Context context, final DialogAdvertiseListener advertiseListener) {
        KeyboardUtils.hideSoftInput(context, ((Activity) context).getCurrentFocus());
        View alertdialogView = LayoutInflater.from(context).inflate(R.layout.alertdialog_advertisement_info, null);
        RelativeLayout rlParent = (RelativeLayout) alertdialogView.findViewById(R.id.rlParent);
        ImageView ivClose = (ImageView) alertdialogView.findViewById(R.id.ivClose);
        ImageView ivInfo = (ImageView) alertdialogView.findViewById(R.id.ivInfo);
        ImageView ivPurchase = (ImageView) alertdialogView.findViewById(R.id.ivPurchase);
        final AlertDialog mAlertDialog = new AlertDialog.Builder(context, R.style.full_screen_dialog).create();
        mAlertDialog.show();
        mAlertDialog.getWindow().setContentView(alertdialogView);
        mAlertDialog.getWindow().setGravity(Gravity.CENTER);
        mAlertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Uses scale_in_scale_out rather than the slide animation that the other dialogs use.
        mAlertDialog.getWindow().setWindowAnimations(R.style.scale_in_scale_out_dialog_anim);

        // Swallows clicks on the background so they do nothing
        rlParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });
        ivInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (advertiseListener != null) {
                    advertiseListener.leftButtonClick();
                }
                mAlertDialog.dismiss();
            }
        });
        ivPurchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (advertiseListener != null) {
                    advertiseListener.rightButtonClick();
                }
                mAlertDialog.dismiss();
            }
        });
    }

    /**
     * Fixed-width notice that cannot be cancelled by back or outside touch. The finish button is
     * the only way out: it calls finishButtonClick when a listener is given, then dismisses.
     */
    public static void showQsqImg(Context context, final DialogFinishListener finishListener) {
        KeyboardUtils.hideSoftInput(context, ((Activity) context).getCurrentFocus());
        View alertdialogView = LayoutInflater.from(context).inflate(R.layout.alertdialog_finish_qsq, null);
        TextView finish = (TextView) alertdialogView.findViewById(R.id.finish);
        final AlertDialog mAlertDialog = new AlertDialog.Builder(context).create();
        mAlertDialog.show();
        mAlertDialog.getWindow().setContentView(alertdialogView);
        mAlertDialog.getWindow().setGravity(Gravity.CENTER);
        DisplayMetrics dm = new DisplayMetrics();
        mAlertDialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width is 70% of the display width, truncated to an int: a 1080-pixel-wide screen gives
        // (int)(1080 * 0.7) = 756 pixels. The height wraps the content.
        mAlertDialog.getWindow().setLayout((int) (dm.widthPixels * 0.7), LinearLayout.LayoutParams.WRAP_CONTENT);
        mAlertDialog.setCancelable(false);
        mAlertDialog.getWindow().setWindowAnimations(R.style.down_in_up_out_dialog_anim);
        // A transparent window background leaves only the layout's own drawing visible, without
        // the default dialog panel.
        mAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finishListener != null) {
                    finishListener.finishButtonClick();
                }
                mAlertDialog.dismiss();
            }
        });
    }

    /**
     * Bottom action menu for one floor. Edit and delete pass floorsBean back unchanged to a
     * non-null listener and then dismiss; cancel only dismisses. Touching outside also closes the
     * menu.
     */
    public static void showFloorMenu(Context context, final DialogFloorMenuClickListener floorMenuClickListener, final ApartmentIndex.FloorsBean floorsBean) {
        // A plain Dialog with the FloorMenu style rather than an AlertDialog, so setContentView
        // can be called before show.
        final Dialog dlg = new Dialog(context, R.style.FloorMenu);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(
                R.layout.menu_floor, null);
        // A minimum width far larger than any screen, so the layout asks for more width than the
        // window can give and fills it.
        layout.setMinimumWidth(10000);
        TextView tvEdit = (TextView) layout.findViewById(R.id.tvEditFloor);
        TextView tvDel = (TextView) layout.findViewById(R.id.tvDelFloor);
        TextView tvCancel = (TextView) layout.findViewById(R.id.tvCancel);

        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (floorMenuClickListener != null)
                    floorMenuClickListener.editFloorClick(floorsBean);
                dlg.dismiss();
            }
        });

        tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (floorMenuClickListener != null)
                    floorMenuClickListener.delFloorClick(floorsBean);
                dlg.dismiss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });

        Window w = dlg.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        // The horizontal offset is zero, and the vertical offset is applied against the bottom
        // gravity set below.
        lp.x = 0;
        final int cMakeBottom = -1000;// 这里就处理了他在底部显示
        lp.y = cMakeBottom;
        lp.gravity = Gravity.BOTTOM;
        // Pushes the edited attributes to the window before the content is set and the dialog is
        // shown.
        dlg.onWindowAttributesChanged(lp);
        dlg.setCanceledOnTouchOutside(true);
        dlg.setContentView(layout);
        dlg.show();

    }

    /**
     * Image notice: pic is a drawable resource set as the background of the pic view, pic_info
     * fills title_info and content fills content_info. No control is wired, so it closes on an
     * outside touch or back.
     */
    public static void showUpdateImg(Context context, int pic, String pic_info, String content, final DialogAdvertiseListener updateLinster) {
        KeyboardUtils.hideSoftInput(context, ((Activity) context).getCurrentFocus());
        View alertdialogView = LayoutInflater.from(context).inflate(R.layout.alertdialog_update_warn, null);
        alertdialogView.findViewById(R.id.pic).setBackgroundResource(pic);
        ((TextView) alertdialogView.findViewById(R.id.content_info)).setText(content);
        ((TextView) alertdialogView.findViewById(R.id.title_info)).setText(pic_info);
        final Dialog mAlertDialog = new AlertDialog.Builder(context).create();
        mAlertDialog.show();
        mAlertDialog.getWindow().setContentView(alertdialogView);
        mAlertDialog.getWindow().setGravity(Gravity.CENTER);
        DisplayMetrics dm = new DisplayMetrics();
        mAlertDialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);

        mAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Both dimensions wrap the content and the background is transparent, so the image alone
        // sets the visible shape.
        mAlertDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mAlertDialog.setCanceledOnTouchOutside(true);
        mAlertDialog.getWindow().setWindowAnimations(R.style.down_in_up_out_dialog_anim);
    }

    /**
     * Picture prompt at 80% of the screen width that is not closed by an outside touch. Cancel
     * calls leftButtonClick and ok, labelled confirmContent, calls rightButtonClick. Each callback
     * runs only on a non-null listener and is followed by dismiss.
     */
    public static void showPicContent(Context context, int pic, String content, String confirmContent, final DialogAdvertiseListener advertiseListener) {
        KeyboardUtils.hideSoftInput(context, ((Activity) context).getCurrentFocus());
        View alertdialogView = LayoutInflater.from(context).inflate(R.layout.alertdialog_pic_info, null);
        alertdialogView.findViewById(R.id.id_pic).setBackgroundResource(pic);
        ((TextView) alertdialogView.findViewById(R.id.content)).setText(content);
        TextView cancel = (TextView) alertdialogView.findViewById(R.id.cancel);
        TextView ok = (TextView) alertdialogView.findViewById(R.id.ok);
        ok.setText(confirmContent);
        final AlertDialog mAlertDialog = new AlertDialog.Builder(context).create();
        mAlertDialog.show();
        mAlertDialog.getWindow().setContentView(alertdialogView);
        mAlertDialog.getWindow().setGravity(Gravity.CENTER);
        DisplayMetrics dm = new DisplayMetrics();
        mAlertDialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // For example, a 1080-pixel-wide screen gives (int)(1080 * 0.8) = 864 pixels.
        mAlertDialog.getWindow().setLayout((int) (dm.widthPixels * 0.8), LinearLayout.LayoutParams.WRAP_CONTENT);
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.getWindow().setWindowAnimations(R.style.down_in_up_out_dialog_anim);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (advertiseListener != null) {
                    advertiseListener.leftButtonClick();
                }
                mAlertDialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (advertiseListener != null) {
                    advertiseListener.rightButtonClick();
                }
                mAlertDialog.dismiss();
            }
        });
    }

    /**
     * Full-screen transparent overlay with image buttons. Ok calls rightClick on a non-null
     * listener and then dismisses; cancel only dismisses. No window animation is set here, and
     * outside touches do not close it.
     */
    public static void showMengImg(Context context, final UpdateLinster updateLinster) {
        KeyboardUtils.hideSoftInput(context, ((Activity) context).getCurrentFocus());
        View alertdialogView = LayoutInflater.from(context).inflate(R.layout.alertdialog_water_warn, null);
        ImageView ok = (ImageView) alertdialogView.findViewById(R.id.ok);
        ImageView cancel = (ImageView) alertdialogView.findViewById(R.id.cancel);
        final AlertDialog mAlertDialog = new AlertDialog.Builder(context).create();
        mAlertDialog.show();
        mAlertDialog.getWindow().setContentView(alertdialogView);
        mAlertDialog.getWindow().setGravity(Gravity.CENTER);
        DisplayMetrics dm = new DisplayMetrics();
        mAlertDialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        mAlertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        mAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mAlertDialog.setCanceledOnTouchOutside(false);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (updateLinster != null){
                    updateLinster.rightClick();
                }

                mAlertDialog.dismiss();
            }
        });
    }

    /**
     * Single-choice list in which each row's text comes from listener.getContent(item). Tapping a
     * row passes that item and its index, then dismisses. The dialog is returned so the caller can
     * also dismiss it. The listener must be non-null.
     */
    public static <T> AlertDialog showSingleList(Context context, String title, List<T> content,
                                      final DialogItemClickListener<T> listener) {
        KeyboardUtils.hideSoftInput(context, ((Activity) context).getCurrentFocus());
        View alertdialogView = LayoutInflater.from(context).inflate(R.layout.alertdialog_one_list, null);
        ListView lvList = (ListView) alertdialogView.findViewById(R.id.lvList);
        TextView tvTitle = (TextView) alertdialogView.findViewById(R.id.tvTitle);
        tvTitle.setText(title);
        CommonAdapter adapter = new CommonAdapter<T>(context, content, R.layout
                .item_dialog_text) {
            @Override
            public void convert(ViewHolder helper, T item, int position) {
                helper.setText(R.id.tvContent, listener.getContent(item));
            }
        };
        lvList.setAdapter(adapter);

        final AlertDialog mAlertDialog = new AlertDialog.Builder(context).create();
        mAlertDialog.show();
        mAlertDialog.getWindow().setContentView(alertdialogView);
        mAlertDialog.getWindow().setGravity(Gravity.CENTER);
        mAlertDialog.getWindow().setWindowAnimations(R.style.down_in_up_out_dialog_anim);

        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // content.get(position) maps the tapped row back to its item, because the adapter
                // rows follow the order of content.
                listener.onItemClick(content.get(position), position);
                mAlertDialog.dismiss();
            }
        });

        return mAlertDialog;
    }

    /**
     * Two-column picker: the left list chooses a prefix and the right list completes it. Tapping
     * the right list with no left choice shows errorMessage as a toast and keeps the dialog open.
     * Otherwise the listener gets both strings joined with no separator, plus the right-hand
     * position, and the dialog closes.
     */
    public static void showDoubleList(Context context, String title, final String errorMessage,
                                      List<String> selectOne, final List<String> selectTwo, final DialogItemClickListener listener) {
        KeyboardUtils.hideSoftInput(context, ((Activity) context).getCurrentFocus());
        // Wraps each string in a Selector so the left list can track which row is highlighted.
        final List<Selector> selectorOne = DataUtil.string2Selector(selectOne);
        // One-element holder so the click handler can record the chosen left value, because
        // captured locals must be effectively final.
        final String[] selectedOne = new String[1];
        View alertdialogView = LayoutInflater.from(context).inflate(R.layout.alertdialog_two_list, null);
        ListView lvOne = (ListView) alertdialogView.findViewById(R.id.lvOne);
        ListView lvTwo = (ListView) alertdialogView.findViewById(R.id.lvTwo);
        TextView tvTitle = (TextView) alertdialogView.findViewById(R.id.tvTitle);
        tvTitle.setText(title);
        final CommonAdapter adapterOne = new CommonAdapter<Selector>(context, selectorOne, R.layout
                .item_dialog_text) {
            @Override
            public void convert(ViewHolder helper, Selector item, int position) {
                helper.setText(R.id.tvContent, item.getName());
                // The selected row uses the c_499DF2 color and every other row uses c_737373.
                if (item.isSelected()) {
                    helper.setTextColor(R.id.tvContent, mContext.getResources().getColor(R.color.c_499DF2));
                } else {
                    helper.setTextColor(R.id.tvContent, mContext.getResources().getColor(R.color.c_737373));
                }
            }
        };
        lvOne.setAdapter(adapterOne);
        CommonAdapter adapterTwo = new CommonAdapter<String>(context, selectTwo, R.layout
                .item_dialog_text) {
            @Override
            public void convert(ViewHolder helper, String item, int position) {
                helper.setText(R.id.tvContent, item);
            }
        };
        lvTwo.setAdapter(adapterTwo);

        final AlertDialog mAlertDialog = new AlertDialog.Builder(context).create();
        mAlertDialog.show();
        mAlertDialog.getWindow().setContentView(alertdialogView);
        mAlertDialog.getWindow().setGravity(Gravity.CENTER);
        mAlertDialog.getWindow().setWindowAnimations(R.style.down_in_up_out_dialog_anim);

        lvOne.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears every flag first, so exactly one left row is highlighted after the tap.
                for (Selector item :
                        selectorOne) {
                    item.setSelected(false);
                }
                selectorOne.get(position).setSelected(true);
                // Redraws the left list so the color change shows.
                adapterOne.notifyDataSetChanged();
                selectedOne[0] = selectorOne.get(position).getName();
            }
        });

        lvTwo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // isEmpty also covers null, which is the value before any left row has been
                // tapped.
                if (TextUtils.isEmpty(selectedOne[0])) {
                    ToastUtils.showShort(context, errorMessage);
                } else {
                    // For example, left choice "A" and right item "101" at position 0 give
                    // onItemClick("A101", 0).
                    listener.onItemClick(selectedOne[0] + selectTwo.get(position), position);
                    mAlertDialog.dismiss();
                }
            }
        });
    }

    /**
     * The item type depends on the dialog: null from showContent, the clicked View from the bind,
     * notice and QR dialogs, a List<String> of names from the tag dialogs, and the checkbox state
     * from showSimilarContractDelDialog.
     */
    public interface DialogConfirmClickListener<T> {
        void onConfirmClick(T item);
    }

    /**
     * showSingleList uses both methods, getContent for the row labels. showDoubleList calls only
     * onItemClick, with the joined String.
     */
    public interface DialogItemClickListener<T> {
        void onItemClick(T item, int position);

        String getContent(T item);
    }

    /**
     * showAddLockOrGate always passes null as the item.
     */
    public interface DialogLeftAndRightListener<T> {
        void leftClick(T item);

        void rightClick(T item);
    }

    /**
     * Mapped to ivInfo and ivPurchase in showAdvertisementInfo, and to cancel and ok in
     * showPicContent.
     */
    public interface DialogAdvertiseListener {
        void rightButtonClick();

        void leftButtonClick();
    }

    /**
     * Both methods receive the floorsBean that was handed to showFloorMenu.
     */
    public interface DialogFloorMenuClickListener {
        void editFloorClick(ApartmentIndex.FloorsBean floorsBean);

        void delFloorClick(ApartmentIndex.FloorsBean floorsBean);
    }

    /**
     * Called by the finish button of showQsqImg, before the dialog is dismissed.
     */
    public interface DialogFinishListener {
        void finishButtonClick();
    }

    /**
     * Called by the ok image of showMengImg, before the dialog is dismissed.
     */
    public interface UpdateLinster {
        void rightClick();


    }

    public void showGuideConfirm(Context context) {
        KeyboardUtils.hideSoftInput(context, ((Activity) context).getCurrentFocus());
        LayoutInflater.from(context).inflate(R.layout.alertdialog_content, null);
    }

    /**
     * Confirm dialog with a checkbox: content is the message and checkContent labels cbCheck.
     * Confirm passes isChecked() to the listener, which must be non-null, and then dismisses.
     * Cancel closes without a callback.
     */
    public static void showSimilarContractDelDialog(Context context,
                                                    String content,
                                                    String checkContent,
                                                    final DialogConfirmClickListener<Boolean> listener) {
        KeyboardUtils.hideSoftInput(context, ((Activity) context).getCurrentFocus());
        View alertdialogView = LayoutInflater.from(context).inflate(R.layout.alertdialog_del_contract_similar, null);
        final CheckBox cbCheck = (CheckBox) alertdialogView.findViewById(R.id.cbCheck);
        TextView tvContent = (TextView) alertdialogView.findViewById(R.id.tvContent);
        TextView tvCancel = (TextView) alertdialogView.findViewById(R.id.tvCancel);
        TextView tvConfirm = (TextView) alertdialogView.findViewById(R.id.tvConfirm);
        tvContent.setText(content);
        cbCheck.setText(checkContent);

        final AlertDialog mAlertDialog = new AlertDialog.Builder(context).create();
        mAlertDialog.show();
        mAlertDialog.getWindow().setContentView(alertdialogView);
        mAlertDialog.getWindow().setGravity(Gravity.CENTER);
        mAlertDialog.getWindow().setWindowAnimations(R.style.down_in_up_out_dialog_anim);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox state is read at click time, so the listener gets whatever the user
                // left it at.
                listener.onConfirmClick(cbCheck.isChecked());
                mAlertDialog.dismiss();
            }
        });
    }
}
