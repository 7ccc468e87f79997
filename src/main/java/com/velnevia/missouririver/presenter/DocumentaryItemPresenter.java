package com.velnevia.missouririver.presenter;

import android.content.Intent;

import com.velnevia.missouririver.model.Documentary;

import java.util.Map;

/**
 * loadedCount is an int but operate is a String, and the Map is raw, so its key and value types are
 * unchecked.
 */
public interface DocumentaryItemPresenter extends BasePresenter {
    void ivFilterClick(String tab);

    void ivTopClick();

    void getDatas(String tab, int loadedCount, String operate, Map filter);

    /**
     * Extra tab, loadedCount and operate arguments mean an Activity cannot forward its own
     * onActivityResult arguments here unchanged.
     */
    void onActivityResult(String tab, int loadedCount,String operate, Intent intent);

    void documentaryClick(Documentary documentary, String tab);
}
