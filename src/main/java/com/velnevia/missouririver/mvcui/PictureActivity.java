/*
 * Shows two horizontal photo strips, one for ID pictures and one for contract pictures, fills them
 * from parcelable lists in the launching intent, and sends them back as a result when the title
 * bar's right-hand text is tapped. getCallingActivity() decides the mode: when a caller waits for
 * a result, pictures can be deleted and an add slot appears; otherwise the right-hand text is
 * blanked. One listener serves both strips, and the ref string it receives picks which count label
 * to refresh. The strings "upload_idcard_picture" and "upload_contract_picture" are the extra keys
 * on the way in and on the way out, and they are also the listener refs.
 */
package com.velnevia.missouririver.mvcui;

import android.app.Activity;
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
 * 添加图片
 */
public class PictureActivity extends HanBaseActivity {

    public static String RIGHTTEXT = "保存";
    public static String TITLE = "附件信息";
    public static final int CODE = 1911;

    /**
     * Extra key for the two count labels joined by a space, for example "证件附件(2/9) 合同附件(0/9)".
     */
    public static final String key_picuture_message = "picture_message";


    ImageHorizontalScrollView shenfenzheng, hetong;
    TextView text_id, text_hetong;

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        // Without a caller waiting for a result, the save text is cleared, so the screen is
        // view-only.
        if (getCallingActivity()==null){
            setRightText("");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_picture;
    }

    @Override
    public ViewGroup getOverLayView() {
        return root;
    }

    @Override
    public void message(Message msg) {

    }

    @Override
    public void initView() {
        shenfenzheng = findViewById(R.id.shenfenzheng);
        hetong = findViewById(R.id.hetong);

        ArrayList<ImageHorizontalScrollView.Picture> list = getIntent().getParcelableArrayListExtra(
                "upload_idcard_picture");
        ArrayList<ImageHorizontalScrollView.Picture> contractPictures = getIntent().getParcelableArrayListExtra(
                "upload_contract_picture");
        // Deleting, and the add slot below, are allowed only when this screen was started for a
        // result.
        boolean isDelete = getCallingActivity() != null;//是否能删除
        // A list that is null, empty or larger than the strip's maximum is ignored entirely, not
        // truncated: with a maximum of 9, ten pictures leave the strip empty.
        if (list != null && !list.isEmpty() && list.size() <= shenfenzheng.getMaxPhotoNum()) {
            shenfenzheng.batchCreateImageView(list, isDelete);
        }
        if (contractPictures != null && !contractPictures.isEmpty() && contractPictures.size() <= hetong.getMaxPhotoNum()) {
            hetong.batchCreateImageView(contractPictures, isDelete);
        }
        // The add slot is appended only after any preloaded pictures have been created.
        if (isDelete) {
            shenfenzheng.addImageView();
            hetong.addImageView();
        }


        text_id = findViewById(R.id.text_id);
        text_hetong = findViewById(R.id.text_hetong);

        // The label shows the current photo count over the maximum, for example three photos with
        // a maximum of 9 gives "证件附件(3/9)".
        text_id.setText("证件附件(" + shenfenzheng.getPhotoPath().size() + "/" + shenfenzheng.getMaxPhotoNum() + ")");
        text_hetong.setText("合同附件(" + hetong.getPhotoPath().size() + "/" + hetong.getMaxPhotoNum() + ")");
    }

    @Override
    public void initData() {

    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result goes to both strips, so each strip must tell from the request code whether
        // the result is its own.
        shenfenzheng.onActivityResult(requestCode, resultCode, data);
        hetong.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void initListener() {
        // These ref strings come back in delImg/addImg and must match the case labels in
        // imageListener.
        shenfenzheng.setListener(imageListener, "upload_idcard_picture");
        hetong.setListener(imageListener, "upload_contract_picture");
    }

    @Override
    public void dofirstRequest() {

    }

    @Override
    public void response_success(int request_id, byte[] body) {

    }

    @Override
    public void response_error(int request_id, String message) {

    }

    /**
     * Both callbacks recount from getPhotoPath() rather than adding or subtracting one, so the
     * labels follow the strip's own state; an unknown ref updates nothing.
     */
    ImageHorizontalScrollView.Listener imageListener = new ImageHorizontalScrollView.Listener() {
        @Override
        public void delImg(int position, String ref) {
            LogUtil.log(position,ref);
            switch (ref) {
                case "upload_idcard_picture":
                    text_id.setText("证件附件(" + shenfenzheng.getPhotoPath().size() + "/" + shenfenzheng.getMaxPhotoNum() + ")");
                    break;
                case "upload_contract_picture":
                    text_hetong.setText("合同附件(" + hetong.getPhotoPath().size() + "/" + hetong.getMaxPhotoNum() + ")");
                    break;
            }
        }

        @Override
        public void addImg(int current, ImageHorizontalScrollView.Picture url, String ref) {
            LogUtil.log(current,url,ref);
            switch (ref) {
                case "upload_idcard_picture":
                    text_id.setText("证件附件(" + shenfenzheng.getPhotoPath().size() + "/" + shenfenzheng.getMaxPhotoNum() + ")");
                    break;
                case "upload_contract_picture":
                    text_hetong.setText("合同附件(" + hetong.getPhotoPath().size() + "/" + hetong.getMaxPhotoNum() + ")");
                    break;
            }
        }
    };

    @Override
    public void onRightClick(TextView text) {
        super.onRightClick(text);

        // By default the returned pictures are rebuilt from each map key and its url only.
        ArrayList<ImageHorizontalScrollView.Picture> list = new ArrayList<>();
        ArrayList<ImageHorizontalScrollView.Picture> contractPictures = new ArrayList<>();
        for (Map.Entry<Integer, ImageHorizontalScrollView.Picture> f
                : shenfenzheng.getPhotoPath().entrySet()) {
            list.add(new ImageHorizontalScrollView.Picture(f.getKey(), f.getValue().getUrl()));
        }
        for (Map.Entry<Integer, ImageHorizontalScrollView.Picture> f
                : hetong.getPhotoPath().entrySet()) {
            contractPictures.add(new ImageHorizontalScrollView.Picture(f.getKey(), f.getValue().getUrl()));
        }
        // When a caller waits for a result, the rebuilt lists are replaced by the strips' own
        // Picture values.
        if (getCallingActivity() != null) {
            LogUtil.log("????????????????????????");
            list.clear();
            contractPictures.clear();
            list.addAll(shenfenzheng.getPhotoPath().values());
            contractPictures.addAll(hetong.getPhotoPath().values());
        }

        LogUtil.log(list);
        LogUtil.log(contractPictures);

        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("upload_idcard_picture", list);
        intent.putParcelableArrayListExtra("upload_contract_picture", contractPictures);
        // The message extra joins both labels, so the caller gets the counts as display text.
        intent.putExtra(key_picuture_message, text_id.getText() + " " + text_hetong.getText());
        setResult(Activity.RESULT_OK, intent);
        finish();

    }


}
