/*
 * Builds the push-message list for the current login and formats its entries for display. getData
 * reads the stored pushes from a local greenDAO database, parses each row's JSON into a PushItem
 * and keeps only those whose pattern matches the active API configuration. setRead marks that
 * login's unread rows as read. The remaining methods turn a PushItem into display strings: the
 * plain getters read its today section and the Sche variants read its tomorrow section.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.ContentValues;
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
import com.velnevia.missouririver.presenter.WaterHelperPresenter;
import com.velnevia.missouririver.view.IWaterHelperView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class WaterHelperPresenterImp implements WaterHelperPresenter {
	/**
	 * The list view that getData fills; set once in the constructor.
	 */
	IWaterHelperView IView;
	Context context;

	public WaterHelperPresenterImp(Context context, IWaterHelperView IView) {
		this.IView = IView;
		this.context = context;

	}

	@Override
	public void inProgress(int progress) {

	}

	@Override
	public void error(Request request, Response response, Context cxt, Exception e,
			String requestType, String data) {

	}

	@Override
	public void success(Object response, String requestType, String data) {

	}

	@Override
	public void showLoading() {

	}

	@Override
	public void hideLoading() {

	}

	@Override
	public void initialize() {

	}

	@Override
	public void getData() {
		// A new helper over the database file named pushdb is opened on each call, and setRead
		// does the same.
		DaoMaster.DevOpenHelper mHelper = new DaoMaster.DevOpenHelper(context,
				"pushdb", null);
		// 获取Dao对象管理者
		SQLiteDatabase database = mHelper.getWritableDatabase();
		DaoMaster mDaoMaster = new DaoMaster(database);
		DaoSession mDaoSession = mDaoMaster.newSession();
		PushDao pushDao = mDaoSession.getPushDao();
		// Rows come back with the highest Id first, and only rows whose TOKEN column equals the
		// saved token are returned, so each login sees just its own pushes.
		String orderBy = PushDao.Properties.Id.columnName + " DESC";
		Cursor cursor = database.query(pushDao.getTablename(),
				pushDao.getAllColumns(), "TOKEN=?",
				new String[] { SPHelper.getToken(context) }, null, null,
				orderBy);
		List<PushItem> mDataList = new ArrayList<PushItem>();
		// ApiDecentralConfig 下只显示类型 2 的推送，其余为类型 1
		int pattern = 1;
		// The choice depends on the runtime type of the global API config object.
		if (MyApp.SApiconfig instanceof ApiDecentralConfig) {
			pattern = 2;
		}
		while (cursor.moveToNext()) {
			// The CONTENT column holds a whole PushItem as JSON. For example, a row whose pattern
			// is 1 is kept under the default config and skipped when the config is
			// ApiDecentralConfig.
			String content = cursor.getString(cursor
					.getColumnIndex("CONTENT"));
			// json转对象
			PushItem pushItem = new Gson().fromJson(content,
					new TypeToken<PushItem>() {
					}.getType());
			if (pushItem.getPattern() == pattern) {
				mDataList.add(pushItem);
			}
		}
		// The cursor is closed after the loop, and the filtered list then goes to the view in
		// query order.
		cursor.close();
		IView.setData(mDataList);
	}

	@Override
	public String getClientAccount(PushItem item) {
		// Fixed label, two spaces, then today's room rent order value; a value of 3 gives "租客账单
		// 3".
		return "租客账单  " + item.getToday().getRoomrentorder();
	}

	@Override
	public String getClientAccountSche(PushItem item) {
		return "租客账单  " + item.getTomorrow().getRoomrentorder();
	}

	@Override
	public String getClientAgreement(PushItem item) {
		return "租客合同  " + item.getToday().getRoomcontract();
	}

	@Override
	public String getClientAgreementSche(PushItem item) {
		return "租客合同  " + item.getTomorrow().getRoomcontract();
	}

	@Override
	public String getTitle(PushItem item) {
		// Joins today's message time and hall value around a fixed middle text; time 12 and hall 5
		// give "12日剩余待办：5".
		return item.getToday().getToday_message_time() + "日剩余待办："
				+ item.getToday().getHall();
	}

	@Override
	public String getTitleSche(PushItem item) {
		// Same shape as getTitle, but built from the tomorrow section and its own time field.
		return item.getTomorrow().getTomorrow_message_time() + "日预计待办："
				+ item.getTomorrow().getHall();
	}

	@Override
	public String getTime(PushItem item) {
		return item.getPush_Message_time();
	}

	@Override
	public void setRead() {
		DaoMaster.DevOpenHelper mHelper = new DaoMaster.DevOpenHelper(context,
				"pushdb", null);
		SQLiteDatabase database = mHelper.getWritableDatabase();
		// 获取Dao对象管理者
		DaoMaster mDaoMaster = new DaoMaster(database);
		DaoSession mDaoSession = mDaoMaster.newSession();
		PushDao pushDao = mDaoSession.getPushDao();
		ContentValues values = new ContentValues();
		// Only rows still at IS_READ 0 for the current token are changed to 1; rows that belong to
		// other logins stay as they are.
		values.put("IS_READ", 1);
		database.update(pushDao.getTablename(), values, "TOKEN=? and IS_READ=?",
				new String[] { SPHelper.getToken(context), "0" });
	}

	@Override
	public String getOwnerAccount(PushItem item) {
		return "业主账单  " + item.getToday().getHouserentorder();
	}

	@Override
	public String getOwnerAccountSche(PushItem item) {
		return "业主账单  " + item.getTomorrow().getHouserentorder();
	}

	@Override
	public String getOwnerAgreement(PushItem item) {
		return "业主合同  " + item.getToday().getHousecontract();
	}

	@Override
	public String getOwnerAgreementSche(PushItem item) {
		return "业主合同  " + item.getTomorrow().getHousecontract();
	}

}
