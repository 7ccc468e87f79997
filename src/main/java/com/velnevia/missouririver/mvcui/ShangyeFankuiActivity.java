/*
 * Collects a feedback note, an optional phone number and the selected apartment type, and POSTs
 * them to URL_FEEDBACK as request 1. Success shows a thank-you and closes the screen; failure
 * shows the server's msg or a default message. The frame's background is a ShapeDrawable. On draw
 * it decodes two bitmaps the first time, stretches the first across the shape and fits the second
 * into the area left of the frame's first child. Those bitmaps are fields kept between draws.
 * onDestroy recycles them, and draw skips them once they are recycled.
 */
package com.velnevia.missouririver.mvcui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jason.mylibrary.util.ValidateUtil;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.mvcui.baseui.PythonBaseActivity;
import com.velnevia.missouririver.mvcwidget.LinesRadioGroup;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;

import java.util.LinkedHashMap;

public class ShangyeFankuiActivity extends PythonBaseActivity {

    private static final String URL_FEEDBACK = "api/m4/bi/feedback";

    private LinesRadioGroup radioGroup;
    private EditText editNote, editPhone;
    private TextView text_submit;
    private FrameLayout frameLayout;
    private Bitmap firstBitmap, secondBitmap;
    /**
     * Shared by both decodes; inMutable is set in the constructor before any draw can use it.
     */
    private BitmapFactory.Options options = new BitmapFactory.Options();

    public ShangyeFankuiActivity() {
        options.inMutable = true;
    }

    @Override
    public void initTitleBar() {
        getIntent().putExtra("title", "信息收集");
        super.initTitleBar();
    }

    @Override
    public void initView() {
        radioGroup = (LinesRadioGroup) findViewById(R.id.radioGroup);
        editNote = (EditText) findViewById(R.id.edit_note);
        editPhone = (EditText) findViewById(R.id.edit_phone);
        text_submit = (TextView) findViewById(R.id.text_submit);
        text_submit.setOnClickListener(clickListener);
        frameLayout = (FrameLayout) findViewById(R.id.text_backgroud);
        // An elevation of 3 gives the frame a shadow under its custom background.
        ViewCompat.setElevation(frameLayout, 3.0F);
    }

    @Override
    protected void onDestroy() {
        // The null and isRecycled checks let this run even if draw never decoded the bitmaps.
        if (firstBitmap != null && !firstBitmap.isRecycled()) {
            firstBitmap.recycle();
        }
        if (secondBitmap != null && !secondBitmap.isRecycled()) {
            secondBitmap.recycle();
        }
        super.onDestroy();
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public int getLayoutres() {
        return R.layout.activity_shangye_fankui;
    }

    @Override
    public void doFirstRequest() {

    }


    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.text_submit://提交
                    // The note is required. The phone is optional, but if one is entered it must
                    // pass isMobile.
                    if (TextUtils.isEmpty(editNote.getText())) {
                        show("请输入您的建议信息");
                        return;
                    }
                    if (!TextUtils.isEmpty(editPhone.getText()) && !ValidateUtil.isMobile(editPhone.getText().toString())) {
                        show("请输入正确的手机号码");
                        return;
                    }
                    // The LinkedHashMap keeps the order detail, apartment_type, phone. Its values
                    // are the EditText contents and button text as CharSequence, not converted to
                    // String.
                    LinkedHashMap<String, Object> map = new LinkedHashMap<>();
                    map.put("detail", editNote.getText());
                    map.put("apartment_type", radioGroup.getcheckedButton().getText());
                    // The phone key is sent only when a number was entered.
                    if (!TextUtils.isEmpty(editPhone.getText())) {
                        map.put("phone", editPhone.getText());
                    }
                    // Request id 1 is what onResponseSuccess checks before thanking the user and
                    // closing.
                    request(newRequest(1,"POST", URL_FEEDBACK, map),true);
                    break;
            }
        }
    };

    @Override
    public void onResponseError(int request_id, int statusCode, String errorMessage) {
        // Shows the body's msg field, or 服务器错误 if none is found.
        show(JsonUtils.getDefaultValue(errorMessage, "服务器错误", "msg"));
    }

    @Override
    public void onResponseSuccess(int request_id, byte[] body) {
        LogUtil.log(new String(body));
        if (request_id == 1) {
            show("谢谢您的宝贵意见");
            finish();
        }
    }

    /**
     * The drawable is installed each time the view becomes visible; the bitmaps are still decoded
     * only once, inside draw.
     */
    @Override
    public void onViewVisable() {
        super.onViewVisable();
        RectShape rectShape = new RectShape() {
            @Override
            public void draw(Canvas canvas, Paint paint) {
                // Decoded on the first draw and reused afterwards, until onDestroy recycles them.
                if (firstBitmap == null) {
                    firstBitmap = BitmapFactory.decodeResource(resources, R.drawable.zhinengshouji1, options);
                }
                if (secondBitmap == null) {
                    secondBitmap = BitmapFactory.decodeResource(resources, R.drawable.zhinengshouji2, options);
                }
                if (firstBitmap != null && secondBitmap != null) {
                    // After onDestroy the bitmaps are recycled, so a late draw paints nothing
                    // instead of drawing them.
                    if (!firstBitmap.isRecycled() && !secondBitmap.isRecycled()) {
                        RectF rectF = rect();
                        // With a null source rectangle the whole first bitmap is stretched over
                        // the shape's bounds, ignoring its aspect ratio.
                        canvas.drawBitmap(firstBitmap, null, rectF, null);
                        TextView text = (TextView) frameLayout.getChildAt(0);

                        // Target area for the second bitmap: the shape's bounds cut off at the
                        // first child's left edge, then inset on all sides. For example, a
                        // 600-wide shape, a child left edge of 400 and a padding of 20 give x from
                        // 20 to 380.
                        RectF rectF2 = new RectF(rectF);
                        rectF2.right = text.getLeft();
                        rectF2.inset(getResources().getDimension(R.dimen.padding_right), getResources().getDimension(R.dimen.padding_right));
                        Matrix matrix = new Matrix();
                        RectF rectF3 = new RectF(0, 0, secondBitmap.getWidth(), secondBitmap.getHeight());
                        // CENTER keeps the aspect ratio and centres the image. For example, a
                        // 100x50 bitmap in a 360x160 area scales by min(3.6, 3.2) = 3.2 to
                        // 320x160, offset 20 horizontally.
                        matrix.setRectToRect(rectF3, rectF2, Matrix.ScaleToFit.CENTER);

                        canvas.drawBitmap(secondBitmap, matrix, null);
                    }
                }
            }
        };
        ShapeDrawable bgDrawable = new ShapeDrawable(rectShape);
        frameLayout.setBackground(bgDrawable);
    }
}
