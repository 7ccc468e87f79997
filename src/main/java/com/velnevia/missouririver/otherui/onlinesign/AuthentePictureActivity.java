/*
 * Lets the user collect business-licence and company-seal photos in two ImageHorizontalScrollView
 * strips and hands them back to the caller. initView fills each strip from Picture lists passed in
 * the intent under "upload_idcard_picture" and "upload_contract_picture", and appends an add slot
 * only when the activity was started for a result. The shared imageListener refreshes the "n/max"
 * captions whenever a strip adds or removes a picture, choosing the caption by the tag set in
 * initListener. onActivityResult forwards every result to both strips, and the right-hand "保存"
 * action packs the current pictures into the same extras and finishes with RESULT_OK.
 */
package com.velnevia.missouririver.otherui.onlinesign;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;
import com.velnevia.missouririver.otherui.CertificationHelpActivity;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.widget.ImageHorizontalScrollView;
import com.velnevia.missouririver.widget.ImageHorizontalScrollView.Picture;

import java.util.ArrayList;
import java.util.Map;

/**
 * 在线认证_拍照
 */

public class AuthentePictureActivity extends HanBaseActivity {

    @Override
    public int getLayoutId() {

        return R.layout.activity_authente_picture;
    }

    /**
     * Public request code for starting this screen for a result; nothing in this class reads it.
     */
    public static final int CODE = 2184;

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

        text_business_licence = (TextView) findViewById(R.id.text_business_licence);
        text_enterprise_seal = (TextView) findViewById(R.id.text_enterprise_seal);
        help = (TextView) findViewById(R.id.help);
        shili = (TextView) findViewById(R.id.shili);
        ll_pic = (LinearLayout) findViewById(R.id.ll_pic);
        business_licence =
                (ImageHorizontalScrollView) findViewById(R.id.business_licence);
        enterprise_seal =
                (ImageHorizontalScrollView) findViewById(R.id.enterprise_seal);
        // The extra keys are the same ones onRightClick writes, so a caller can pass a previous
        // result back in to reopen the screen with those pictures.
        ArrayList<Picture> pictures_1 =
                getIntent().getParcelableArrayListExtra(
                        "upload_idcard_picture");
        ArrayList<Picture> pictures_2 =
                getIntent().getParcelableArrayListExtra(
                        "upload_contract_picture");
        // getCallingActivity() is non-null only when this screen was launched with
        // startActivityForResult, so a plain startActivity shows the passed pictures without
        // appending add slots.
        boolean canCamear = getCallingActivity() != null;
        // A list is skipped entirely when it is empty or larger than the strip's limit; for
        // example, with a maximum of 3, a list of 4 pictures shows none rather than the first 3.
        if (pictures_1 != null && !pictures_1.isEmpty()
                && pictures_1.size() <= business_licence.getMaxPhotoNum()) {
            business_licence.batchCreateImageView(pictures_1, canCamear);
        }
        if (pictures_2 != null && !pictures_2.isEmpty()
                && pictures_2.size() <= enterprise_seal.getMaxPhotoNum()) {
            enterprise_seal.batchCreateImageView(pictures_2, canCamear);
        }
        if (canCamear) {
            business_licence.addImageView();
            enterprise_seal.addImageView();
        }
        // The caption reads "营业执照照片(n/max)", where n is the number of entries in getPhotoPath();
        // it is set once here and then kept current by imageListener.
        text_business_licence.setText("营业执照照片("
                + business_licence.getPhotoPath().size() + "/"
                + business_licence.getMaxPhotoNum() + ")");
        text_enterprise_seal.setText("企业公章照片("
                + enterprise_seal.getPhotoPath().size() + "/"
                + enterprise_seal.getMaxPhotoNum() + ")");
    }

    @Override
    public void dofirstRequest() {

    }

    /**
     * Key of the result extra that holds both captions joined by a space.
     */
    public static final String key_picuture_message = "picture_message";

    /**
     * Both strips share this listener, and the tag given to setListener picks which caption to
     * refresh; any other tag falls to default and changes nothing.
     */
    ImageHorizontalScrollView.Listener imageListener =
            new ImageHorizontalScrollView.Listener() {

                @Override
                public void addImg(int count, Picture picture, String tag) {
                    LogUtil.log(count, picture, tag);
                    // The count argument is only logged; the caption is recomputed from
                    // getPhotoPath(), so it always reflects the strip's own map.
                    switch (tag) {
                        case "upload_idcard_picture":
                            text_business_licence.setText("营业执照照片("
                                    + business_licence.getPhotoPath().size()
                                    + "/" + business_licence.getMaxPhotoNum()
                                    + ")");
                            break;
                        case "upload_contract_picture":
                            text_enterprise_seal.setText("企业公章照片("
                                    + enterprise_seal.getPhotoPath().size()
                                    + "/" + enterprise_seal.getMaxPhotoNum()
                                    + ")");
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void delImg(int count, String tag) {
                    LogUtil.log(count, tag);
                    // Same tag switch as addImg, so deleting a picture lowers the n in "n/max".
                    switch (tag) {
                        case "upload_idcard_picture":
                            text_business_licence.setText("营业执照照片("
                                    + business_licence.getPhotoPath().size()
                                    + "/" + business_licence.getMaxPhotoNum()
                                    + ")");
                            break;
                        case "upload_contract_picture":
                            text_enterprise_seal.setText("企业公章照片("
                                    + enterprise_seal.getPhotoPath().size()
                                    + "/" + enterprise_seal.getMaxPhotoNum()
                                    + ")");
                            break;
                        default:
                            break;
                    }
                }
            };
    TextView text_business_licence;
    TextView text_enterprise_seal;
    LinearLayout ll_pic;
    ImageHorizontalScrollView business_licence;
    ImageHorizontalScrollView enterprise_seal;

    @Override
    public void initListener() {

        // These tags must match the case labels in imageListener; they are also the intent extra
        // keys used for input and result.
        business_licence.setListener(imageListener, "upload_idcard_picture");
        enterprise_seal.setListener(imageListener, "upload_contract_picture");
        help.setOnClickListener(buttonClickListener);
        shili.setOnClickListener(buttonClickListener);
    }

    public static String TITLE = "企业身份";
    public static String RIGHTTEXT = "保存";

    @Override
    public void message(Message msg) {

    }

    @Override
    public void response_success(int id, byte[] result) {

    }

    @Override
    public void response_error(int id, String result) {

    }

    /**
     * 获取加载时的背景view
     */

    @Override
    public ViewGroup getOverLayView() {

        return ll_pic;
    }

    TextView help;
    TextView shili;

    /**
     * Both buttons open CertificationHelpActivity with the same title; show_flag 1 is sent by the
     * help button and 2 by the example button.
     */
    View.OnClickListener buttonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.help:// 帮助
                    startActivity(new Intent(v.getContext(),
                            CertificationHelpActivity.class).putExtra(
                            "show_flag", 1).putExtra("title", "拍照帮助"));
                    break;
                case R.id.shili:// 示例
                    startActivity(new Intent(v.getContext(),
                            CertificationHelpActivity.class).putExtra(
                            "show_flag", 2).putExtra("title", "拍照帮助"));
                    break;
            }
        }
    };

    /**
     * Every result is passed to both strips, so deciding which strip a result belongs to is left
     * to each strip's own onActivityResult.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        business_licence.onActivityResult(requestCode, resultCode, data);
        enterprise_seal.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Copies the pictures out of both strips, returns them together with the captions as
     * RESULT_OK, and closes the screen.
     */
    @Override
    public void onRightClick(TextView text) {

        super.onRightClick(text);
        ArrayList<Picture> pictures_1 = new ArrayList<Picture>();
        ArrayList<Picture> pictures_2 = new ArrayList<Picture>();
        // For a plain launch, each map entry becomes a new Picture built only from the map key and
        // the entry's URL.
        for (Map.Entry<Integer, Picture> i : business_licence.getPhotoPath()
                .entrySet()) {
            pictures_1.add(new Picture(i.getKey(), i.getValue().getUrl()));
        }
        for (Map.Entry<Integer, Picture> i : enterprise_seal.getPhotoPath()
                .entrySet()) {
            pictures_2.add(new Picture(i.getKey(), i.getValue().getUrl()));
        }
        // When launched for a result, those copies are discarded and the strips' own Picture
        // values are returned instead.
        if (getCallingActivity() != null) {
            LogUtil.log("????????????????????????");
            pictures_1.clear();
            pictures_2.clear();
            pictures_1.addAll(business_licence.getPhotoPath().values());
            pictures_2.addAll(enterprise_seal.getPhotoPath().values());
        }
        LogUtil.log(pictures_1);
        LogUtil.log(pictures_2);
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("upload_idcard_picture", pictures_1);
        intent.putParcelableArrayListExtra("upload_contract_picture",
                pictures_2);
        // With limits of 3, for example, this yields "营业执照照片(1/3) 企业公章照片(2/3)", the same text the
        // captions show.
        intent.putExtra(key_picuture_message, text_business_licence.getText()
                + " " + text_enterprise_seal.getText());
        setResult(RESULT_OK, intent);
        finish();
    }
}
