/*
 * Lets the user supply front and back photos of an identity card, either preloaded from intent
 * extras or captured with the OCR SDK's camera screen, and returns server image ids for both
 * sides. A captured file goes through recIDCard, whose callback stores its path in picMap under
 * pic1 or pic2, and for the front also stores the recognized number and name under user_id and
 * user_name. The preload, capture and delete paths all update picMap, imgCount and the counter
 * label. On the right-button press, a side that is already an http URL reuses an id passed in by
 * the caller, and a local file is uploaded with request code 11 or 12. response_success collects
 * the returned ids in picMapUrl and finishes with a result once both sides are known.
 */
package com.velnevia.missouririver.otherui.onlinesign;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.baidu.ocr.ui.camera.CameraNativeHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jason.mylibrary.util.UrlUtil;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;
import com.velnevia.missouririver.mvcui.baseui.MyBaseActivity;
import com.velnevia.missouririver.otherui.CertificationHelpActivity;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.widget.ImageHorizontalScrollView;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class IdentityPhotoActivity extends MyBaseActivity {

    ImageView identity_photo1;
    ImageView identity_photo2;
    TextView text_identity_img;
    TextView take_photo_help;

    ImageView img_delete1;
    ImageView img_delete2;
    ImageView img_delete3;
    LinearLayout ll_pic;


    /**
     * Front and back captures share this request code, so frontFlag is what tells onActivityResult
     * which side came back.
     */
    private static final int REQUEST_CODE_CAMERA = 102;
    /**
     * Results under these two codes are content Uris, which onActivityResult turns into file paths
     * before recognition.
     */
    private static final int REQUEST_CODE_PICK_IMAGE_FRONT = 201;
    private static final int REQUEST_CODE_PICK_IMAGE_BACK = 202;
    private static final int REQUEST_CODE_IMAGE_CAMERA = 291;
    /**
     * Set when a photo view is clicked; it picks the output file name and which slot recIDCard's
     * callback fills.
     */
    private boolean frontFlag;

    private boolean hasGotToken = false;
    private ArrayList<ImageHorizontalScrollView.Picture> hetongs;
    /**
     * Holds pic1 and pic2 (a local file path or an http URL) plus user_id and user_name; a side
     * counts as filled only while its key is present.
     */
    Map<String, String> picMap = new HashMap<>();
    /**
     * Maps side 1 or 2 to a server image id; onRightClick and response_success finish only when it
     * holds both keys.
     */
    Map<Integer, Integer> picMapUrl = new HashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_identity_photo;
    }

    @Override
    public void initData() {
        // Each preloaded side is stored in picMap and shown, loading http URLs through Glide and
        // other values as local file paths; this uses views bound in initView, so initView must
        // have run first.
        if (!getIntent().getStringExtra("pic_one").equals("")) {
            picMap.put("pic1", getIntent().getStringExtra("pic_one"));
            if (UrlUtil.isHttpUrl(getIntent().getStringExtra("pic_one"))) {
                Glide.with(this).load(getIntent().getStringExtra("pic_one")).into(new SimpleTarget<Drawable>() {

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        identity_photo1.setBackground(resource);
                    }
                });
            } else {
                identity_photo1.setBackground(Drawable.createFromPath(getIntent().getStringExtra("pic_one")));
            }
            img_delete1.setVisibility(View.VISIBLE);
            // Pre-increment shows the new count, so after both sides load the label reads 2/2.
            text_identity_img.setText("身份证正反照片(" + ++imgCount + "/2)");
        }
        if (!getIntent().getStringExtra("pic_two").equals("")) {
            picMap.put("pic2", getIntent().getStringExtra("pic_two"));
            if (UrlUtil.isHttpUrl(getIntent().getStringExtra("pic_two"))) {
                Glide.with(this).load(getIntent().getStringExtra("pic_two")).into(new SimpleTarget<Drawable>() {

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        identity_photo2.setBackground(resource);
                    }
                });
            } else {
                identity_photo2.setBackground(Drawable.createFromPath(getIntent().getStringExtra("pic_two")));
            }
            img_delete2.setVisibility(View.VISIBLE);
            text_identity_img.setText("身份证正反照片(" + ++imgCount + "/2)");
        }
        // Preloaded id and name matter when the front is not recaptured, because only a front OCR
        // result would otherwise set them.
        if (!getIntent().getStringExtra("user_id").equals("")) {
            picMap.put("user_id", getIntent().getStringExtra("user_id"));
        }
        if (!getIntent().getStringExtra("user_name").equals("")) {
            picMap.put("user_name", getIntent().getStringExtra("user_name"));
        }
    }

    @Override
    public void inflateSet(Set<Integer> set) {
        super.inflateSet(set);
        // Adds the same codes that onRightClick passes to postFile and that response_success
        // checks.
        set.add(11);
        set.add(12);
    }

    @Override
    public void dofirstRequest() {

        // Prepares the SDK's native camera with the license held by the OCR instance; types 10 to
        // 12 just break, and other types only build a string, so no init error is shown.
        CameraNativeHelper.init(IdentityPhotoActivity.this, OCR.getInstance().getLicense(), new CameraNativeHelper.CameraNativeInitCallback() {

            @Override
            public void onError(int type, Throwable e) {
                switch (type) {
                    case 10:
                    case 11:
                    case 12:
                        break;
                    default:
                        String filter = String.valueOf(type);
                }
            }
        });
    }

    @Override
    public void message(Message msg) {
    }

    @Override
    public void initView() {
        ll_pic = (LinearLayout) findViewById(R.id.ll_pic);
        identity_photo1 = (ImageView) findViewById(R.id.identity_photo1);
        identity_photo2 = (ImageView) findViewById(R.id.identity_photo2);
        text_identity_img = (TextView) findViewById(R.id.text_identity_img);
        take_photo_help = (TextView) findViewById(R.id.take_photo_help);
        img_delete1 = (ImageView) findViewById(R.id.img_delete1);
        img_delete2 = (ImageView) findViewById(R.id.img_delete2);
    }

    @Override
    public ViewGroup getOverLayView() {
        return ll_pic;
    }

    @Override
    public void initListener() {
        identity_photo1.setOnClickListener(photoClickListener);
        identity_photo2.setOnClickListener(photoClickListener);
        take_photo_help.setOnClickListener(photoClickListener);
        img_delete1.setOnClickListener(deleteClickListener);
        img_delete2.setOnClickListener(deleteClickListener);
    }

    /**
     * Both sides use a fixed name in the app's internal files directory, so each new capture of a
     * side replaces the previous file.
     */
    public File getSaveFile(Context context, String fileName) {
        return new File(context.getFilesDir(), fileName);
    }

    /**
     * Asks the content resolver for the row and reads its DATA column; when the query returns no
     * cursor, the Uri's own path is used instead.
     */
    private String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = getContentResolver().query(contentUri, null,
                null,
                null,
                null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            cursor.moveToFirst();
            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            String returnCursor = cursor.getString(column_index);
            cursor.close();
            return returnCursor;
        }
    }

    /**
     * Sends the image file to the OCR service; only the callback updates state, so a failed
     * recognition leaves picMap, the views and the counter as they were.
     */
    private void recIDCard(String idCardSide, String filePath) {
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像压缩质量
        param.setImageQuality(20);
        OCR.getInstance().recognizeIDCard(param, new OnResultListener<IDCardResult>() {

            @Override
            public void onError(OCRError error) {
                show("身份证信息读取失败，请重试!");
            }

            @Override
            public void onResult(IDCardResult result) {
                if (result != null) {
                    // The slot is chosen by frontFlag, not by idCardSide, so the last clicked
                    // photo view decides where the path goes.
                    if (frontFlag) {
                        // A front image counts only when both the number and the name were
                        // recognized; otherwise the user is asked to retry and nothing is stored.
                        if (result.getIdNumber() != null && result.getName() != null) {
                            // Checked before the put so that replacing an existing front does not
                            // raise the counter past 2.
                            boolean hadFront = picMap.containsKey("pic1");
                            picMap.put("pic1", filePath);
                            picMap.put("user_id", result.getIdNumber().toString());
                            picMap.put("user_name", result.getName().toString());
                            identity_photo1.setBackground(Drawable.createFromPath(filePath));
                            img_delete1.setVisibility(View.VISIBLE);
                            // a side is only counted the first time it is filled
                            if (!hadFront) {
                                text_identity_img.setText("身份证正反照片(" + ++imgCount + "/2)");
                            }
                        } else {
                            show("读取身份证信息失败，请重试!");
                            return;
                        }
                    } else {
                        // A back image is stored whenever a result arrives, without checking any
                        // recognized fields.
                        boolean hadBack = picMap.containsKey("pic2");
                        picMap.put("pic2", filePath);
                        identity_photo2.setBackground(Drawable.createFromPath(filePath));
                        img_delete2.setVisibility(View.VISIBLE);
                        if (!hadBack) {
                            text_identity_img.setText("身份证正反照片(" + ++imgCount + "/2)");
                        }
                    }
                }
                LogUtil.log(picMap.toString());
            }
        });
    }

    /**
     * Number of filled sides shown in the label, from 0 to 2; fills raise it only for an empty
     * slot and each delete lowers it by one.
     */
    private int imgCount = 0;

    /**
     * Launches the SDK camera for one side with native capture and manual mode on, or opens the
     * help screen.
     */
    View.OnClickListener photoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.identity_photo1:
                    frontFlag = true;
                    Intent intent = new Intent(v.getContext(), CameraActivity.class);
                    // The camera writes to this path, and onActivityResult rebuilds the same path
                    // from frontFlag to read it back.
                    intent.putExtra("outputFilePath",
                            getSaveFile(getApplication(), "front.jpg").getAbsolutePath());
                    intent.putExtra("nativeEnable",
                            true);
                    intent.putExtra("nativeEnableManual",
                            true);
                    // onActivityResult reads contentType from the returned intent to pick the side
                    // passed to recIDCard.
                    intent.putExtra("contentType",
                            "IDCardFront");
                    startActivityForResult(intent, REQUEST_CODE_CAMERA);
                    break;
                case R.id.identity_photo2:
                    frontFlag = false;
                    Intent backIntent = new Intent(v.getContext(), CameraActivity.class);
                    backIntent.putExtra("outputFilePath",
                            getSaveFile(getApplication(), "back.jpg").getAbsolutePath());
                    backIntent.putExtra("nativeEnable",
                            true);
                    backIntent.putExtra("nativeEnableManual",
                            true);
                    backIntent.putExtra("contentType",
                            "IDCardBack");
                    startActivityForResult(backIntent, REQUEST_CODE_CAMERA);
                    break;
                case R.id.take_photo_help:
                    startActivity(new Intent(v.getContext(), CertificationHelpActivity.class).putExtra("title", "拍照帮助"));
                    break;
            }
        }
    };

    /**
     * Empties one side: it drops the picMap key, lowers the counter, hides the delete button and
     * restores that side's placeholder drawable.
     */
    View.OnClickListener deleteClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {

                case R.id.img_delete1:
                    picMap.remove("pic1");
                    // The decrement has no guard; the fill paths are what make this button
                    // visible.
                    text_identity_img.setText("身份证正反照片(" + --imgCount + "/2)");
                    img_delete1.setVisibility(View.INVISIBLE);
                    // Clears any foreground image so only the placeholder background shows.
                    identity_photo1.setImageResource(0);
                    identity_photo1.setBackground(getResources().getDrawable(R.drawable.idcardfront));
                    break;
                case R.id.img_delete2:
                    picMap.remove("pic2");
                    text_identity_img.setText("身份证正反照片(" + --imgCount + "/2)");
                    img_delete2.setVisibility(View.INVISIBLE);
                    identity_photo2.setBackground(getResources().getDrawable(R.drawable.idcardback));
                    break;
            }

            LogUtil.log(picMap.toString());
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PICK_IMAGE_FRONT && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            String frontPath = getRealPathFromURI(uri);
            try {
                recIDCard("front", frontPath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == REQUEST_CODE_PICK_IMAGE_BACK && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            String backPath = getRealPathFromURI(uri);
            try {
                recIDCard("back", backPath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == REQUEST_CODE_CAMERA && resultCode == RESULT_OK) {
            if (data != null) {
                String contentType = data.getStringExtra("contentType");
                String filePath;
                // The path comes from frontFlag, not from the returned intent, matching the
                // outputFilePath set when the camera was launched.
                if (frontFlag) {
                    filePath = getSaveFile(getApplicationContext(), "front.jpg").getAbsolutePath();
                } else {
                    filePath = getSaveFile(getApplicationContext(), "back.jpg").getAbsolutePath();
                }
                // With no contentType, or a value other than the two card types, the capture is
                // ignored.
                if (!TextUtils.isEmpty(contentType)) {
                    if ("IDCardFront".equals(contentType)) {
                        try {
                            recIDCard("front", filePath);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if ("IDCardBack".equals(contentType)) {
                        try {
                            recIDCard("back", filePath);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onRightClick(TextView right) {
        if (picMap.get("pic1") == null || picMap.get("pic2") == null) {
            show("请填全身份照片!");
        } else {
            // When both sides are URLs, the caller's ids are returned as they came, without
            // uploading anything.
            if (UrlUtil.isHttpUrl(picMap.get("pic1")) && UrlUtil.isHttpUrl(picMap.get("pic2"))) {
                Intent data = new Intent();
                data.putExtra("pic1", getIntent().getStringExtra("pic_id1"));
                data.putExtra("pic2", getIntent().getStringExtra("pic_id2"));
                data.putExtra("url_pic1", picMap.get("pic1"));
                data.putExtra("url_pic2", picMap.get("pic2"));
                data.putExtra("user_name", picMap.get("user_name"));
                data.putExtra("user_id", picMap.get("user_id"));
                setResult(RESULT_OK, data);
                show("图片保存成功");
                finish();
            }
            // Clearing drops ids left by an earlier attempt, so the size check in response_success
            // only counts this press.
            picMapUrl.clear();
            if (UrlUtil.isHttpUrl(picMap.get("pic1"))) {
                // The caller's id extra must be numeric here, because parseInt throws on anything
                // else.
                picMapUrl.put(1, Integer.parseInt(getIntent().getStringExtra("pic_id1")));
            } else {
                // Uploads the local front file under the form field Filedata; its id arrives in
                // response_success with code 11.
                postFile(11, null, null, "api/picture/image_upload", true, new PostFormBuilder.FileInput("Filedata", "commonName", new File(picMap.get("pic1"))));
            }
            if (UrlUtil.isHttpUrl(picMap.get("pic2"))) {
                picMapUrl.put(2, Integer.parseInt(getIntent().getStringExtra("pic_id2")));
            } else {
                postFile(12, null, null, "api/picture/image_upload", true, new PostFormBuilder.FileInput("Filedata", "commonName", new File(picMap.get("pic2"))));
            }
        }
    }

    @Override
    public void response_success(int what, byte[] result) {
        String s = new String(result);
        LogUtil.log(s);
        if (what == 11 || what == 12) {
            HanBaseActivity.ImageUrl image = fromGson(s, HanBaseActivity.ImageUrl.class);

            // An unparseable reply stores nothing, so the result never completes for this press.
            if (image == null) return;
            if (what == 11) {
                picMapUrl.put(1, image.id);
            }
            if (what == 12) {
                picMapUrl.put(2, image.id);
            }
            LogUtil.log(picMapUrl);
            // Uploads may return in either order; whichever reply fills the second slot sends the
            // result.
            if (picMapUrl.size() == 2) {
                Intent data = new Intent();
                // Ids go back as strings, and the URL extras carry whatever picMap holds, which
                // may be local paths.
                data.putExtra("pic1", picMapUrl.get(1) + "");
                data.putExtra("pic2", picMapUrl.get(2) + "");
                data.putExtra("url_pic1", picMap.get("pic1"));
                data.putExtra("url_pic2", picMap.get("pic2"));
                data.putExtra("user_name", picMap.get("user_name"));
                data.putExtra("user_id", picMap.get("user_id"));
                setResult(RESULT_OK, data);
                show("图片保存成功");
                finish();
            }
        }
    }

    @Override
    public void response_error(int what, String error) {
        show("图片保存失败");
    }
}
