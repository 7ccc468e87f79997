/*
 * Handles a memo detail screen whose two buttons change meaning with the memo status: 0 is
 * overdue, 1 is to-do and 2 is processed. initialize shows the date, the content and the status
 * icon. functionOneClick makes the date editable for a to-do memo or deletes a processed one.
 * functionTwoClick switches between to-do and processed and updates the icon and button state at
 * once. Saving, marking and deleting go through the interactor, and each success shows a toast and
 * closes the screen.
 */
package com.velnevia.missouririver.presenter.imp;

import android.content.Context;

import com.jason.mylibrary.util.ToastUtils;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.interactor.MemoDetailInteractor;
import com.velnevia.missouririver.interactor.imp.MemoDetailInteractorImp;
import com.velnevia.missouririver.model.Memo;
import com.velnevia.missouririver.presenter.MemoDetailPresenter;
import com.velnevia.missouririver.view.IMemoDetailView;

import okhttp3.Request;
import okhttp3.Response;

public class MemoDetailPresenterImp extends BasePresenterImp implements MemoDetailPresenter {

    private IMemoDetailView IView;

    private MemoDetailInteractor mInteractor;

    public MemoDetailPresenterImp(Context mContext, IMemoDetailView IView) {
        super(mContext, IView);
        this.IView = IView;
        mInteractor = new MemoDetailInteractorImp(mContext, this);
    }

    @Override
    public void saveMemo(Memo memo, String memoContent, String request) {
        // content and request are passed to the interactor unchanged; the screen closes only when
        // "upd_memo" succeeds.
        mInteractor.setSaveMemo(memo, memoContent, request);
    }

    @Override
    public void setDate(String date) {
        IView.setDate(date);
    }

    @Override
    public void datePicker() {
        IView.selectDate();
    }

    @Override
    public void functionOneClick(Memo memo) {
        // Status 0 and any status not listed do nothing, so an overdue memo cannot be edited or
        // deleted from this button.
        switch (memo.getAttributes().getStatus()) {
            case 0:
                break;
            case 1:
                IView.dateEditable();
                break;
            case 2:
                mInteractor.deleteMemo(memo);
                break;
        }
    }

    @Override
    public void functionTwoClick(Memo memo) {
        switch (memo.getAttributes().getStatus()) {
            case 0:
                break;
            case 1:
                // The icon and button state change before the server answers; the "memo_processed"
                // success then closes the screen.
                mInteractor.setMemoProcessed(memo);
                IView.seStatus(mContext.getResources().getDrawable(R.drawable.icon_completed));
                IView.processedStatus();
                break;
            case 2:
                // Processed goes back to to-do the same way: the icon and state change first, and
                // "memo_todo" closes the screen.
                mInteractor.setMemoTodo(memo);
                IView.seStatus(mContext.getResources().getDrawable(R.drawable.icon_daichuli));
                IView.todoStatus();
                break;
        }
    }

    @Override
    public void initialize(Memo memo) {
        IView.setDate(memo.getAttributes().getDeadline_time());
        IView.setContent(memo.getAttributes().getContent());

        switch (memo.getAttributes().getStatus()) {
            case 0:
                IView.seStatus(mContext.getResources().getDrawable(R.drawable.icon_overdue));
                break;
            case 1:
                IView.seStatus(mContext.getResources().getDrawable(R.drawable.icon_daichuli));
                IView.todoStatus();
                break;
            case 2:
                IView.seStatus(mContext.getResources().getDrawable(R.drawable.icon_completed));
                IView.processedStatus();
                break;
        }
    }

    @Override
    public void responseSuccess(Object json, String tag, String operate) {
        // Each handled tag shows a toast and then closes the screen; any other tag is ignored.
        switch (tag) {
            case "upd_memo":
                ToastUtils.showShort(mContext, mContext.getString(R.string.save_success));
                IView.close();
                break;
            case "memo_todo":
                ToastUtils.showShort(mContext, "标记成功");
                IView.close();
                break;
            case "memo_processed":
                ToastUtils.showShort(mContext, "标记成功");
                IView.close();
                break;
            case "del_memo":
                ToastUtils.showShort(mContext, mContext.getString(R.string.del_success));
                IView.close();
                break;
        }
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void networkError(Request call, Exception e, String tag) {
    }

    @Override
    public void responseError(Request call, Response response, Exception e, String tag, String operate) {
    }

    @Override
    public void showLoading() {
    }
}
