package com.velnevia.missouririver.presenter;

import android.content.Intent;

import com.velnevia.missouririver.model.Documentary;

import java.util.Map;

/**
 * pageNo is an int but pageSize is a String, and the Map is raw, so its key and value types are
 * unchecked.
 */
public interface DocumentaryItemPresenter extends BasePresenter {
    void ivFilterClick(String status);

    void ivTopClick();

    void getDatas(String name, int pageNo, String pageSize, Map map);

    /**
     * Extra status and refresh arguments mean an Activity cannot forward its own onActivityResult
     * arguments here unchanged.
     */
    void onActivityResult(String status, int requestCode,String refresh, Intent data);

    void documentaryClick(Documentary datas, String status);
}
