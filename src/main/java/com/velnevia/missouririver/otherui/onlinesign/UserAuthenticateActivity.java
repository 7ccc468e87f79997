/*
 * Walks the user through personal ID verification. The phone number comes from the logged-in user.
 * The name, ID number and two photo references come either from a saved record fetched on each
 * onViewVisable or from the result of IdentityPhotoActivity, and the right-hand action posts them.
 * Request code 0 is the lookup and code 4 the submission; each submission outcome writes 2 or 3
 * into MyApp.sUser's person_idauth. The picture id and URL fields are state shared by the lookup,
 * the photo screen and the upload.
 */
package com.velnevia.missouririver.otherui.onlinesign;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;
import com.velnevia.missouririver.ui.activity.BaseActivity;
import com.velnevia.missouririver.ui.activity.OnlineSignActivity;
import com.velnevia.missouririver.utils.LogUtil;

import java.util.LinkedHashMap;
import java.util.Set;

import org.json.JSONObject;

public class UserAuthenticateActivity extends HanBaseActivity {

    /**
     * Relative endpoint for submitting the verification, sent with request code 4.
     */
    private final static String IDAUTH_URL          = "api/v2/account/idauthentication_apply";
    /**
     * Relative endpoint for reading a saved verification, sent with request code 0.
     */
    private final static String GET_IDAUTH_INFO     = "api/v2/account/idauthentication_show";

    LinearLayout ll_geren_user;
    private TextView tv_user_name;
    private TextView tv_user_id;
    private TextView tv_tel;
    private TextView tv_user_img;

    /**
     * The picture ids pic1 and pic2 go into the upload, while the URLs are only handed back to the
     * photo screen; all four stay null until a lookup or a photo result sets them.
     */
    private String pic1;
    private String pic2;
    private String url_pic1;
    private String url_pic2;

    /**
     * Ties the IdentityPhotoActivity launch to its result in onActivityResult.
     */
    public static final int REQUEST_CODE_ID = 0x103;

    @Override
    public void dofirstRequest() {

    }

    @Override
    public ViewGroup getOverLayView() {
        return ll_geren_user;
    }

    @Override
    public void inflateSet(Set<Integer> set) {
        super.inflateSet(set);
        // Adds 4 and 0, the same values this class uses as request codes for the submission and
        // the lookup.
        set.add(4);
        set.add(0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_authenticate;
    }

    @Override
    public void message(Message message) {

    }

    /**
     * Initialises the Baidu OCR SDK asynchronously; only the failure path has a visible effect, a
     * toast asking the user to reopen the page.
     */
    @Override
    public void initData() {
        // 初始化百度识别SDK
        OCR.getInstance().initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                // 调用成功
                result.getAccessToken();
            }

            @Override
            public void onError(OCRError erro) {
                // 调用失败
                erro.printStackTrace();
                show("服务器连接失败，请重新进入该页面");
            }
        }, getApplicationContext(), "YOUR_OCR_API_KEY", "YOUR_OCR_SECRET_KEY");
    }

    @Override
    public void initListener() {
        // Only the photo row gets a click handler here; submission arrives through the overridden
        // onRightClick.
        tv_user_img.setOnClickListener(identityPhotoListener);

    }

    @Override
    public void initView() {
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        tv_user_id = (TextView) findViewById(R.id.tv_user_id);
        tv_tel = (TextView) findViewById(R.id.tv_tel);
        tv_user_img = (TextView) findViewById(R.id.tv_user_img);
        ll_geren_user = (LinearLayout) findViewById(R.id.ll_geren_user);
        BaseActivity.setRed(ll_geren_user,R.id.h1,R.id.h2,R.id.h3,R.id.h4);
        // The phone is filled from the logged-in user, and a later lookup may overwrite it with
        // the saved phone.
        tv_tel.setText(MyApp.sUser.getPhone());
        // 初始化控件隐藏
        ((ViewGroup)tv_user_name.getParent()).setVisibility(View.GONE);
        ((ViewGroup)tv_user_id.getParent()).setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or data-less results are ignored, so backing out of the photo screen keeps the
        // previous values.
        if (resultCode == RESULT_OK && null != data){
            if (requestCode == REQUEST_CODE_ID){
                // 更新后显示身份证信息
                tv_user_name.setText(data.getExtras().getString("user_name"));
                tv_user_id.setText(data.getExtras().getString("user_id"));
                tv_user_img.setText("证件照(2/2)");
                tv_user_img.setTextSize(13);
                // The returned keys differ from the launch keys: pic1 against pic_id1, and
                // url_pic1 against pic_one.
                pic1 = data.getExtras().getString("pic1");
                pic2 = data.getExtras().getString("pic2");
                url_pic1 = data.getExtras().getString("url_pic1");
                url_pic2 = data.getExtras().getString("url_pic2");
                ((ViewGroup)tv_user_name.getParent()).setVisibility(View.VISIBLE);
                ((ViewGroup)tv_user_id.getParent()).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A NullPointerException from release is logged and swallowed so destruction still
        // completes.
        try{
            OCR.getInstance().release();
        }catch (NullPointerException e){
            LogUtil.log(e.getMessage());
        }
    }

    @Override
    public void onRightClick(TextView textView) {
        clearAllRequest();
        // Validation runs before the upload, and uploadPersonalInfo calls clearAllRequest again
        // itself.
        if (!checkPersonalInfo()) {
            return;
        }
        uploadPersonalInfo(pic1,pic2);
    }

    @Override
    public void onViewVisable() {
        super.onViewVisable();
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // This runs on every visibility change, so returning to the screen fetches the saved
        // record again; the reply is handled as request code 0 in response_success.
        map.put("idauth_status","4");
        get(0,null,map,GET_IDAUTH_INFO,true);
    }

    /** 身份证照片 */
    View.OnClickListener identityPhotoListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_user_img) {
                LogUtil.log("进入身份证验证界面");
                startActivityForResult(
                        new Intent(v.getContext(), IdentityPhotoActivity.class)
                                .putExtra("pic_one",url_pic1 == null ? "" : url_pic1)
                                .putExtra("pic_two",url_pic2 == null ? "" : url_pic2)
                                .putExtra("pic_id1",pic1 == null ? "" : pic1)
                                .putExtra("pic_id2",pic2 == null ? "" : pic2)
                                .putExtra("user_name",tv_user_name.getText().toString())
                                .putExtra("user_id",tv_user_id.getText().toString())
                                .putExtra("right_text","保存")
                                .putExtra("title","身份照片")
                        ,REQUEST_CODE_ID);
            }
        }
    };

    // 储存个人验证信息
    private void uploadPersonalInfo(String p1,String p2) {
        clearAllRequest();
        LinkedHashMap map = new LinkedHashMap();
        map.put("name", tv_user_name.getText().toString());
        map.put("id_card", tv_user_id.getText().toString());
        map.put("phone", tv_tel.getText().toString());
        // The ids are joined with a comma, so pic1 "11" and pic2 "12" give "11,12"; the URLs are
        // not sent.
        map.put("pictures", p1 +"," + p2);            // 照片的id
        LogUtil.log(map.toString());
        post(4,null,map, IDAUTH_URL, true);
    }

    private boolean checkPersonalInfo() {
        // Fails with a toast when any of the four texts is empty; text made only of spaces passes.
        if (tv_user_name.getText().toString().equals("")
                ||tv_user_id.getText().toString().equals("")
                || tv_tel.getText().toString().equals("")
                || tv_user_img.getText().toString().equals("")) {
            show("信息获取有误，请退出后重新进行认证!");
            return false;
        }
        return true;
    }

    // 实名认证结果
    @Override
    public void response_error(int requestCode, String result) {
        LogUtil.log(result);
        switch (requestCode) {
            // Only submission errors are reported, and they close the screen; a lookup error is
            // only logged.
            case 4:
                show("提交失败，请重试!");
                finish();
        }
    }

    @Override
    public void response_no_success(int requestCode, int erroCode, String result) {
        super.response_no_success(requestCode, erroCode, result);
        LogUtil.log(result);
        switch (requestCode){
            case 4:
                try {
                    // Prefers the server's "msg" text and falls back to a generic message if
                    // reading it throws; status 3 is stored and the screen closes either way.
                    show(getGsonValue(result,"msg"));
                }catch (Exception e){
                    show("个人验证失败，请重新认证!");
                }
                MyApp.sUser.setPerson_idauth(3);
                finish();
        }
    }

    @Override
    public void response_success(int requestCode, byte[] result) {
        String jsonStr = new String(result);
        LogUtil.log(jsonStr);
        switch (requestCode) {
            case 4:
                // 个人认证信息上传
                String code = getGsonValue(jsonStr  ,"code");
                // Only the exact string "1000" counts as success: status 2 is stored and the
                // result screen replaces this one. Any other code stores 3 and keeps the screen
                // open for a retry.
                if (code.equals("1000")){
                    // 个人认证成功
                    MyApp.sUser.setPerson_idauth(2);
                    startActivity(new Intent(this,OnlineSignActivity.class).putExtra("isPersonal",true)
                            .putExtra("personal", 5)
                            .putExtra("title","认证结果"));
                    finish();
                }else {
                    MyApp.sUser.setPerson_idauth(3);
                    show("认证失败，请确认手机号是否是此身份信息办理的");
                }
                break;
            case 0:
                try{
                    String data = getGsonValue(jsonStr,"data");
                    JSONObject object = new JSONObject(data);
                    // A record without "id" leaves the screen as initView set it, with the name
                    // and ID rows hidden.
                    if (object.has("id")){
                        // 显示图片和信息
                        ((ViewGroup)tv_user_name.getParent()).setVisibility(View.VISIBLE);
                        ((ViewGroup)tv_user_id.getParent()).setVisibility(View.VISIBLE);
                        tv_user_name.setText(object.getString("name"));
                        tv_user_id.setText(object.getString("id_card"));
                        tv_tel.setText(object.getString("phone"));
                        tv_user_img.setText("证件照(2/2)");
                        // pictures holds two ';'-separated "id,url" entries; "11,a.jpg;12,b.jpg"
                        // gives pic1 "11", url_pic1 "a.jpg", pic2 "12", url_pic2 "b.jpg". With
                        // fewer parts the split throws and the catch prints it, leaving the rows
                        // visible and the texts set but the picture fields unchanged.
                        String pictures = object.getString("pictures");
                        pic1 = pictures.split(";")[0].split(",")[0];
                        pic2 = pictures.split(";")[1].split(",")[0];
                        url_pic1 = pictures.split(";")[0].split(",")[1];
                        url_pic2 = pictures.split(";")[1].split(",")[1];
                    }
                }catch (Exception e){e.printStackTrace();}

        }
    }
}
