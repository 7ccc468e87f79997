/*
 * Supplies the presenter with text built from a parsed User, a Bundle holding the member benefits
 * page address, and a count of unread push messages. Most methods only format values.
 * getNewMsgNotifyCount reads the local push database on each call, filtered by the saved login
 * token and by the current API mode.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jason.mylibrary.util.PreferenceUtils;
import com.velnevia.greendao.DaoMaster;
import com.velnevia.greendao.DaoSession;
import com.velnevia.greendao.PushDao;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.config.imp.ApiDecentralConfig;
import com.velnevia.missouririver.helper.SPHelper;
import com.velnevia.missouririver.interactor.MineInteractor;
import com.velnevia.missouririver.model.PushItem;
import com.velnevia.missouririver.model.User;
import com.velnevia.missouririver.presenter.MinePresenter;
import com.velnevia.missouririver.utils.JsonAnalysisUtil;
import com.velnevia.missouririver.utils.LogUtil;

/**
 * 我的业务处理
 */

//实现MineInteractor类
public class MineInteractorImp extends BaseInteractorImp implements MineInteractor {
    private Context mContext;
    private MinePresenter mPresenter;//传递参数

    public MineInteractorImp(Context context, MinePresenter presenter) {
        this.mContext = context;
        this.mPresenter = presenter;
    }

    @Override
    public User getUserInfo(Object response) {
        return JsonAnalysisUtil.analysisUser(response);
    }

    @Override
    public String getName(User user) {
        // Employees show the name and the role name separated by a space; everyone else shows the
        // name alone.
        return user.isEmployee() ? user.getName() + " " + user.getRole_name() : user.getName();
    }

    @Override
    public String getTel(User user) {
        // The prefix uses a full-width colon, so phone 123 gives "Tel：123".
        return "Tel：" + user.getPhone();
    }

    @Override
    public Bundle getMemberBundle() {
        //会员权益介绍页地址
        String url = "" + PreferenceUtils.getValue(mContext, "key_url_vip_introduce", "");
        //Bundle类是系统自定义的，主要用于传递数据，它保存的数据是以key-value的形式存储的
        Bundle bundle = new Bundle();
        // Concatenating with an empty string turns the stored value into a String, with an empty
        // default when nothing was saved; the result goes under the key "url".
        bundle.putString("url", url);
        return bundle;
    }

    //获取未读推送消息数量
    @Override
    public int getNewMsgNotifyCount() {
        // A fresh helper, database handle and DAO session are opened on every call. The DAO
        // supplies only the table name and the column list, and the query itself runs on the raw
        // database.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(mContext, "pushdb", null);
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        DaoSession daoSession = daoMaster.newSession();
        PushDao pushDao = daoSession.getPushDao();
        //查询当前用户的未读推送
        Cursor cursor = db.query(pushDao.getTablename(), pushDao.getAllColumns(), "TOKEN=? and IS_READ=?", new String[]{SPHelper.getToken(mContext), "0"}, null, null, null, null);
        int result;//PushItem数量
        // Each item's pattern is compared with this value: 2 when the app's API config is an
        // ApiDecentralConfig, and 1 for any other config.
        int pattern = MyApp.SApiconfig instanceof ApiDecentralConfig ? 2 : 1;//分散式or 集中式
        // With no cursor the count stays 0, and only the database needs closing.
        if (cursor == null) {
            result = 0;
            db.close();
        } else {
            result = 0;
            while (cursor.moveToNext()) {
                // Each CONTENT cell holds a PushItem as JSON, and only items whose pattern matches
                // the current mode are counted; for example, three unread rows with patterns 1, 2
                // and 1 give 2 in mode 1.
                String json = cursor.getString(cursor.getColumnIndex("CONTENT"));
                PushItem item = new Gson().fromJson(json, new TypeToken<PushItem>() {
                }.getType());
                LogUtil.log(item);
                if (item.getPattern() == pattern) {
                    result++;
                }
            }
            // The cursor is closed before the database it reads from.
            cursor.close();
            db.close();
        }


        return result;
    }

}
