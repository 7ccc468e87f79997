/*
 * Shows an app-update dialog built from the JSON passed in the "obj" extra, read under
 * data.attributes. It sets the title from the version, stores the download URL on the upgrade
 * button, and can hide dismiss and block the back key for a forced update. Detail lines become a
 * styled list: numbered lines get a hanging indent, other lines are bold and larger. The upgrade
 * button's text also serves as its state. A click first checks storage permission, then downloads
 * the file or installs the finished one, and the download callbacks update the bar, the button
 * text and the stored file.
 */
package com.velnevia.missouririver.mvcui.upgrand;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.LeadingMarginSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.MyTextHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Scanner;

import org.json.JSONObject;

public class UpgrandActivity extends AppCompatActivity{

    /**
     * True only when update_status is 2; onKeyUp then swallows BACK.
     */
    boolean interceptKeyup;
    private TextView text_des;
    private TextView text_upgrand;
    private ImageView img_dismiss;
    private ProgressBar progress_bar;
    View.OnClickListener cl = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img_dismiss://退出更新
                    finish();
                    break;
                case R.id.text_upgrand:
                    // On API 23+ without storage permission, this requests it (code 257) and ends
                    // the click, so the download or install only runs on a later click once
                    // permission is granted.
                    if (Build.VERSION.SDK_INT >= 23) {
                        //运行时申请存储权限
                        if (v.getContext().checkSelfPermission(Manifest.permission
                                .WRITE_EXTERNAL_STORAGE) !=
                                PackageManager.PERMISSION_GRANTED) {
                            android.support.v4.app.ActivityCompat.requestPermissions(UpgrandActivity.this, new String[]{Manifest.permission
                                            .WRITE_EXTERNAL_STORAGE},
                                    256 + 1);
                            return;
                        }
                    }
                    // While the text reads "正在下载..." neither case matches, so taps during a
                    // download do nothing.
                    switch (text_upgrand.getText().toString()) {
                        case "立即升级":
                            if (v.getTag(R.id.tag1) == null) {
                                Toast.makeText(v.getContext(), "未检测到下载链接", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            useApkDownLoadFunction(v.getTag(R.id.tag1).toString());
                            break;
                        case "点击安装":
                            installAPKFile();
                            break;
                    }
                    break;
            }
        }
    };

    /**
     * Installs the file stored under tag2 by onCompleted. On N and above it passes a FileProvider
     * content URI with a read grant; on older versions it passes a plain file URI.
     */
    private void installAPKFile() {
        //安装最后一次的下载
        File apkFile = (File) text_upgrand.getTag(R.id.tag2);

        Intent intent = new Intent(Intent.ACTION_VIEW);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//添加安装权限
            Uri contentUri = FileProvider.getUriForFile(
                    this,
                    "com.velnevia.missouririver.fileprovider",
                    apkFile
            );
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd" +
                    ".android.package-archive");
        }
        startActivity(intent);
    }

    /**
     * Downloads into the external storage root. onError resets the bar and the button text, so a
     * new tap retries.
     */
    private void useApkDownLoadFunction(String url) {
        com.xuexiang.xupdate.XUpdate.newBuild(this)
                .apkCacheDir(Environment.getExternalStorageDirectory().getAbsolutePath())
                .build()
                .download(url, new com.xuexiang.xupdate.service.OnFileDownloadListener() {

                            @Override
                            public void onStart() {
                                LogUtil.log("开始下载---");
                            }

                            @Override
                            public void onProgress(float progress, long total) {
                                // The progress is scaled by 100, so 0.42 sets the bar to 42.
                                progress_bar.setProgress((int) (progress * 100));
                                text_upgrand.setText("正在下载...");
                                LogUtil.log(progress, total);
                            }

                            @Override
                            public boolean onCompleted(File file) {
                                text_upgrand.setText("点击安装");
                                // The file is stored before the automatic install so that "点击安装"
                                // can start the install again later.
                                text_upgrand.setTag(R.id.tag2, file);
                                LogUtil.log("apk下载完毕，文件路径：" + file.getPath());
                                installAPKFile();
                                return false;
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                LogUtil.log(throwable);
                                progress_bar.setProgress(0);
                                text_upgrand.setText("立即升级");
                                Toast.makeText(UpgrandActivity.this, "下载失败，请重试", Toast.LENGTH_SHORT).show();
                            }

                        }
                );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog does not close on an outside touch, so only dismiss, BACK or a failed parse
        // end it.
        setFinishOnTouchOutside(false);
        setContentView(R.layout.activity_upgrand);

        text_des = (TextView) findViewById(R.id.text_des);
        //添加滚动事件
        text_des.setMovementMethod(ScrollingMovementMethod.getInstance());
        text_upgrand = ((TextView) findViewById(R.id.text_upgrand));
        img_dismiss = (ImageView) findViewById(R.id.img_dismiss);
        progress_bar = (ProgressBar) findViewById(R.id.progress);

        img_dismiss.setOnClickListener(cl);
        text_upgrand.setOnClickListener(cl);
        try {
            // String.valueOf turns a missing extra into "null", which fails to parse as an object;
            // the catch below then closes the activity.
            JSONObject jsonObject = new JSONObject(String.valueOf(getIntent().getStringExtra("obj")));
            JSONObject jsonObject1 = jsonObject.optJSONObject("data").optJSONObject("attributes");
            //显示细则
            LogUtil.log(jsonObject1);
            Iterator<String> keys = jsonObject1.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                LogUtil.log(key, jsonObject1.opt(key));
            }
            String version = jsonObject1.getString("version");
            // A version without dots gets one between each character, so "123" becomes "1.2.3". An
            // empty version makes deleteCharAt(-1) throw, and the activity finishes.
            if (!version.contains(".")) {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < version.length(); i++) {
                    builder.append(version.charAt(i));
                    builder.append(".");
                }
                builder.deleteCharAt(builder.length() - 1);
                version = "【 V" + builder + " 】新版上线";
            } else {
                version = "【 V" + version + " 】新版上线";
            }
            ((TextView) findViewById(R.id.text_title)).setText(version);//更新title

            String download_url = jsonObject1.optString("download_url");//下载地址
            text_upgrand.setTag(R.id.tag1, download_url);
            int update_status = jsonObject1.optInt("update_status");
            // Status 2 hides dismiss and blocks BACK; 1 and any other value leave both working.
            interceptKeyup = update_status == 2;//仅为2的时候不能被退出
            switch (update_status) {
                case 1://可以被退出
                    break;
                case 2:
                    img_dismiss.setVisibility(View.INVISIBLE);
                    break;
            }
            String detail = jsonObject1.optString("detail");
            ArrayList<String> arrayList = new ArrayList<>();
            //解析res数据
            Scanner scanner = new Scanner(detail);
            LogUtil.log("--------------------------------------");
            while (scanner.hasNextLine()) {
                String res = MyTextHelper.value(scanner.nextLine());
                if (TextUtils.isEmpty(res)) {
                    continue;
                }
                arrayList.add(res + "\n");
            }
            scanner.close();
            LogUtil.log(arrayList);
            //进行数据的显示
            SpannableStringBuilder builder = new SpannableStringBuilder();
            for (String res : arrayList) {
                SpannableString spannableString = new SpannableString(res);
                char c = res.charAt(0);
                LogUtil.log(c, "第一个byte", res.charAt(0));
                // A line starting with an ASCII digit gets a hanging indent as wide as "3.", so
                // its wrapped lines line up after the number. Other lines are styled as headings
                // at 1.1× size and bold.
                if (c >= 0x30 && c <= 0x39) {//数字
                    Xspan span = new Xspan((int) text_des.getPaint().measureText("3."));
                    spannableString.setSpan(span, 0, res.length(),
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                } else {
                    RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.1f);
                    spannableString.setSpan(relativeSizeSpan, 0, res.length(),
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                    spannableString.setSpan(styleSpan, 0, res.length(),
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                builder.append(spannableString);
            }

            text_des.setText(builder);
        } catch (Exception e) {
            LogUtil.log(e);
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Returning true consumes BACK so a forced update cannot be left that way.
        if (keyCode == KeyEvent.KEYCODE_BACK && interceptKeyup) {//拦截退出
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    //编号行除首行外按编号宽度缩进
    private static class Xspan implements LeadingMarginSpan {
        /**
         * Indent width in pixels, measured from the text view's paint.
         */
        private int padding;

        Xspan(int padding) {
            this.padding = padding;
        }

        @Override
        public int getLeadingMargin(boolean first) {
            // The first line of the paragraph starts flush; wrapped lines are indented by padding.
            return first ? 0 : padding;
        }

        /**
         * Draws nothing; the span only reserves margin space.
         */
        @Override
        public void drawLeadingMargin(Canvas c, Paint p, int x, int dir,
                                      int top, int baseline, int bottom,
                                      CharSequence text, int start, int end,
                                      boolean first, Layout layout) {

        }
    }
}
