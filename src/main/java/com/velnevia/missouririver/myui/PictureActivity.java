/*
 * Lets the user view and collect two sets of attachment pictures, ID-card and contract, each held
 * in its own ImageHorizontalScrollView strip. initView loads any pictures passed in the starting
 * intent, and when the activity was started for a result it also gives each strip an add slot. A
 * shared listener rewrites the two count labels after every add or delete, so it relies on the
 * labels that initView assigns. Picker results are forwarded to both strips, and the save action
 * packs both picture lists and the label texts into a result intent and closes the activity.
 */
package com.velnevia.missouririver.myui;

import android.content.Intent;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.widget.ImageHorizontalScrollView;

import java.util.ArrayList;
import java.util.Map;

/**
 * 上传图片
 */

public class PictureActivity extends HanBaseActivity {
    public static String TITLE = "附件信息";
    public static String RIGHTTEXT = "保存";
    ImageHorizontalScrollView hetong, shenfenzheng;
    TextView text_id, text_hetong;
    /**
     * One listener serves both strips, and the type string registered in initListener picks which
     * label to refresh. Each label shows the strip's current map size against its maximum, so
     * three contract pictures with a maximum of five gives "合同附件(3/5)".
     */
    ImageHorizontalScrollView.Listener listener = new ImageHorizontalScrollView.Listener() {
        @Override
        public void addImg(int index, ImageHorizontalScrollView.Picture img, String type) {
            LogUtil.log(index, img, type);
            switch (type) {
                case "upload_contract_picture":
                    text_hetong.setText("合同附件(" + hetong.getPhotoPath().size() + "/" + hetong.getMaxPhotoNum() + ")");
                    break;
                case "upload_idcard_picture":
                    text_id.setText("证件附件(" + shenfenzheng.getPhotoPath().size() + "/" + shenfenzheng.getMaxPhotoNum() + ")");
                    break;
            }
        }

        @Override
        public void delImg(int index, String type) {
            LogUtil.log(index, type);
            switch (type) {
                case "upload_contract_picture":
                    text_hetong.setText("合同附件(" + hetong.getPhotoPath().size() + "/" + hetong.getMaxPhotoNum() + ")");
                    break;
                case "upload_idcard_picture":
                    text_id.setText("证件附件(" + shenfenzheng.getPhotoPath().size() + "/" + shenfenzheng.getMaxPhotoNum() + ")");
                    break;
            }
        }
    };

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        // Without a calling activity nothing receives the result, so the save text is blanked.
        if (getCallingActivity() == null) {
            setRightText("");
        }
    }

    @Override
    public void onRightClick(TextView v) {
        super.onRightClick(v);
        // Each picture is first rebuilt from its map key and its URL alone, and these copies are
        // replaced below when a caller exists.
        ArrayList<ImageHorizontalScrollView.Picture> contract = new ArrayList<>();
        ArrayList<ImageHorizontalScrollView.Picture> idcard = new ArrayList<>();

        //返回给调用方的
        for (Map.Entry<Integer, ImageHorizontalScrollView.Picture> entry : shenfenzheng.getPhotoPath().entrySet()) {
            idcard.add(new ImageHorizontalScrollView.Picture(entry.getKey(),entry.getValue().getUrl()));
        }
        for (Map.Entry<Integer, ImageHorizontalScrollView.Picture> entry : hetong.getPhotoPath().entrySet()) {
            contract.add(new ImageHorizontalScrollView.Picture(entry.getKey(),entry.getValue().getUrl()));
        }

        // When started for a result, the lists instead carry the Picture values held in the
        // strips' maps as they are.
        if(getCallingActivity()!=null){
            LogUtil.log("????????????????????????");
            idcard.clear();
            contract.clear();
            idcard.addAll(shenfenzheng.getPhotoPath().values());
            contract.addAll(hetong.getPhotoPath().values());
        }

        LogUtil.log(idcard);
        LogUtil.log(contract);
        Intent data = new Intent();
        data.putParcelableArrayListExtra("upload_idcard_picture", idcard);
        data.putParcelableArrayListExtra("upload_contract_picture", contract);
        // The summary is the two label texts joined by a space, such as "证件附件(1/5) 合同附件(0/5)".
        data.putExtra(key_picuture_message, text_id.getText()+" "+text_hetong.getText());
        // The result has to be set before finish so that it is delivered to the caller.
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void message(Message msg) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_picture;
    }

    @Override
    public void initView() {
        shenfenzheng = (ImageHorizontalScrollView) findViewById(R.id.shenfenzheng);
        hetong = (ImageHorizontalScrollView) findViewById(R.id.hetong);
        ArrayList<ImageHorizontalScrollView.Picture> idcard_images =
                getIntent().getParcelableArrayListExtra("upload_idcard_picture");
        ArrayList<ImageHorizontalScrollView.Picture> contract_images =
                getIntent().getParcelableArrayListExtra("upload_contract_picture");

        // This flag is computed once and decides both how passed pictures are loaded and whether
        // add slots appear.
        boolean isFromCaller = getCallingActivity()!=null;//是否是其它发过来的

        // A list is loaded only when it is present, non-empty and no longer than the strip's
        // maximum; a longer list is skipped whole rather than cut, so four ID pictures against a
        // maximum of three loads none.
        if (idcard_images != null && !idcard_images.isEmpty() && idcard_images.size() <= shenfenzheng.getMaxPhotoNum()) {
            shenfenzheng.batchCreateImageView(idcard_images,isFromCaller);
        }
        if (contract_images != null && !contract_images.isEmpty() && contract_images.size() <= hetong.getMaxPhotoNum()) {
            hetong.batchCreateImageView(contract_images,isFromCaller);
        }

        // The add slots are created only for a caller, after any loaded pictures.
        if(isFromCaller){
            shenfenzheng.addImageView();
            hetong.addImageView();
        }

        text_id = (TextView) findViewById(R.id.text_id);
        text_hetong = (TextView) findViewById(R.id.text_hetong);

        // The labels start from whatever the strips hold after loading, in the same format the
        // listener uses later.
        text_id.setText("证件附件(" + shenfenzheng.getPhotoPath().size() + "/" + shenfenzheng.getMaxPhotoNum() + ")");
        text_hetong.setText("合同附件(" + hetong.getPhotoPath().size() + "/" + hetong.getMaxPhotoNum() + ")");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to both strips, and matching the request code is left to each strip.
        shenfenzheng.onActivityResult(requestCode, resultCode, data);
        hetong.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public ViewGroup getOverLayView() {
        return root;
    }

    @Override
    public void initListener() {
        // These type strings are the same as the intent extra keys and as the cases in the
        // listener's switch.
        shenfenzheng.setListener(listener, "upload_idcard_picture");
        hetong.setListener(listener, "upload_contract_picture");
    }

    @Override
    public void initData() {

    }

    @Override
    public void dofirstRequest() {

    }

    @Override
    public void response_success(int requestId, byte[] msg) {

    }

    @Override
    public void response_error(int requestId, String msg) {

    }

    public static final int CODE = 1911;
    public static final String key_picuture_message = "picture_message";

}
