/*
 * Sets up the list screen's three tabs. It creates one DocumentaryItemFragment per tab name, in
 * the same order as mTabName, so tab index and fragment index match. It also provides the bundle
 * that opens search in documentary mode.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.velnevia.missouririver.interactor.DocumentaryInteractor;
import com.velnevia.missouririver.presenter.DocumentaryPresenter;
import com.velnevia.missouririver.presenter.imp.DocumentaryPresenterImp;
import com.velnevia.missouririver.ui.fragment.DocumentaryItemFragment;

import java.util.ArrayList;
import java.util.List;

public class DocumentaryInteractorImp extends BaseInteractorImp implements DocumentaryInteractor {

    private Context mContext;
    private DocumentaryPresenter mPresenter;
    /**
     * Fixed names of the three tabs. Each name is passed to its fragment, and getTabName returns
     * this same array without copying it.
     */
    private String[] mTabName = {"待分配", "跟进中", "已完成"};

    public DocumentaryInteractorImp(Context context, DocumentaryPresenterImp presenter) {
        this.mContext = context;
        this.mPresenter = presenter;
    }

    /**
     * 获取Frgament
     *
     * @return
     */
    @Override
    public List<Fragment> getFragments() {
        // Each call creates three new fragments, in the order the tab names appear in mTabName.
        List<Fragment> fragments = new ArrayList<>();
        DocumentaryItemFragment appointment = DocumentaryItemFragment.newInstance(mTabName[0]);
        DocumentaryItemFragment appointmentTogo = DocumentaryItemFragment.newInstance(mTabName[1]);
        DocumentaryItemFragment appointmentViewed = DocumentaryItemFragment.newInstance(mTabName[2]);
        fragments.add(appointment);
        fragments.add(appointmentTogo);
        fragments.add(appointmentViewed);
        return fragments;
    }

    /**
     * 获取Tab名称
     *
     * @return
     */
    @Override
    public String[] getTabName() {
        return mTabName;
    }

    /**
     * 获取跳转搜索意向客Bundle
     *
     * @return
     */
    @Override
    public Bundle getSearchBundle() {
        Bundle bundle = new Bundle();
        // The "search_type" value tells the search screen what kind of record to search.
        bundle.putString("search_type", "search_documentary");
        return bundle;
    }
}
