/*
 * Shows a news article passed in as the news_item extra. initView fills title, author, date and
 * picture from it and loads the intro into the WebView. doFirstRequest then fetches the article by
 * id, and onResponseSuccess replaces the WebView content with the response's content field, or the
 * intro if that field is absent. On error the intro stays in place and a failure message is shown.
 */
package com.velnevia.missouririver.otherui.news;

import android.os.Message;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.NewsMaster;
import com.velnevia.missouririver.mvcui.baseui.PythonBaseActivity;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;

/**
 * 资讯详情: 列表传来的文章 (news_item), 正文按文章id取回后显示
 */
public class NewsDetailActivity extends PythonBaseActivity {

    private static final String URL_ARTICLE = "api/v2/content_operation/articles/";
    private NewsMaster item;
    private WebView wvContent;

    @Override
    public void initView() {
        // The news_item extra is required, because item is used without a null check here and
        // again in doFirstRequest, which needs initView to have run first.
        item = (NewsMaster) getIntent().getSerializableExtra("news_item");
        ((TextView) findViewById(R.id.title_detail)).setText(item.getHeadline());
        ((TextView) findViewById(R.id.news_author)).setText(item.getAuthor());
        ((TextView) findViewById(R.id.news_create)).setText("发布于" + item.getCreate_time());
        Glide.with(this).load(item.getPicture()).into((ImageView) findViewById(R.id.news_img));
        wvContent = (WebView) findViewById(R.id.wv_content);
        // The intro is shown at once, so the page is not blank while the article request runs.
        showContent(item.getIntro());
    }

    @Override
    public void doFirstRequest() {
        // The request code 1 is not checked by the response handlers, since this is the only
        // request the screen makes.
        request(newRequest(1, "GET", URL_ARTICLE + item.getId(), null), true);
    }

    @Override
    public void onResponseSuccess(int what, byte[] data) {
        // 没有正文时仍显示简介
        showContent(JsonUtils.getDefaultValue(new String(data), item.getIntro(), "content"));
    }

    @Override
    public void onResponseError(int what, int stateCode, String sourceData) {
        show("获取文章失败");
    }

    private void showContent(String html) {
        // The base URL is null, and null html becomes an empty string, so the WebView always
        // receives text.
        wvContent.loadDataWithBaseURL(null, html == null ? "" : html, "text/html", "utf-8", null);
    }

    @Override
    public int getLayoutres() {
        return R.layout.activity_news_detail;
    }

    @Override
    public void handleMessage(Message msg) {

    }
}
