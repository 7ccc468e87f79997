/*
 * Loads the stored push messages for the current user from a local greenDAO SQLite database and
 * reports them to the notification view. getHelperData opens "pushdb" and queries rows whose TOKEN
 * equals the saved token, newest Id first. It parses each CONTENT value from JSON into a PushItem
 * and keeps only items whose pattern matches the active API config. The first match is shown, any
 * unread match flags the view as new, and no match shows the empty state. The network callbacks
 * are empty.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velnevia.greendao.DaoMaster;
import com.velnevia.greendao.DaoSession;
import com.velnevia.greendao.PushDao;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.config.imp.ApiDecentralConfig;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.model.PushItem;
import com.velnevia.missouririver.presenter.MsgNotifyPresenter;
import com.velnevia.missouririver.view.IMsgNotifyView;

import okhttp3.Request;
import okhttp3.Response;

public class MsgNotifyPresenterImp implements MsgNotifyPresenter {

    private IMsgNotifyView IView;

    private Context context;

    public MsgNotifyPresenterImp(Context context, IMsgNotifyView IView) {
        this.context = context;
        this.IView = IView;
    }

    @Override
    public void getHelperData() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "pushdb", null);
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);//建议用单例创建dao(DaoMaster)
        DaoSession daoSession = daoMaster.newSession();
        PushDao pushDao = daoSession.getPushDao();
        // Builds the order clause "<Id column> DESC", so the first matching row is the one with
        // the highest Id.
        String sql = PushDao.Properties.Id.columnName + " DESC";

        Cursor cursor = db.query(pushDao.getTablename(), pushDao.getAllColumns(), "TOKEN=?", new String[]{SPHelper.getToken(context)}, null, null, sql, null);
        // Pattern 2 applies when ApiDecentralConfig is the active config and 1 otherwise; rows
        // pushed for the other pattern are skipped.
        int mPattern;
        if (MyApp.SApiconfig instanceof ApiDecentralConfig){
            mPattern = 2;
        }else {
            mPattern = 1;
        }
        // i counts matching items: only the first match, when i is 0, goes to setHelperData, and i
        // still being 0 after the loop triggers setEmpty.
        int i = 0;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String CONTENT = cursor.getString(cursor.getColumnIndex("CONTENT"));
                Gson gsson = new Gson();
                PushItem pushItem = gsson.fromJson(CONTENT, new TypeToken<PushItem>() {
                }.getType());
                if (pushItem.getPattern() == mPattern) {
                    if (i == 0) {
                        IView.setHelperData(pushItem);
                    }
                    // An IS_READ value of 0 marks an unread row; setNew(1) runs once for each
                    // unread match, not just once.
                    if (cursor.getInt(cursor.getColumnIndex("IS_READ")) == 0)
                        IView.setNew(1);
                    i++;
                }
            }
        }
        if (cursor != null)
            cursor.close();
        if (i == 0)
            IView.setEmpty();
        // The helper is closed after the cursor so the database stays open while rows are read.
        helper.close();
    }

    @Override
    public void initialize() {
        IView.initialize();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void inProgress(int progress) {

    }

    @Override
    public void success(Object json, String tag, String operate) {

    }

    @Override
    public void error(Request call, Response response, Context context, Exception e, String tag, String operate) {

    }
}
