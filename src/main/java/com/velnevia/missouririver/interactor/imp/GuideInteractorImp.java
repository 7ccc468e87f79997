/*
 * Supplies the pages of the guide screen as four GuideFragment instances, built fresh on each
 * call.
 */
package com.velnevia.missouririver.interactor.imp;

import android.content.Context;

import com.velnevia.missouririver.interactor.GuideInteractor;
import com.velnevia.missouririver.presenter.GuidePresenter;
import com.velnevia.missouririver.ui.fragment.GuideFragment;

import java.util.ArrayList;
import java.util.List;

public class GuideInteractorImp extends BaseInteractorImp implements GuideInteractor {
    private Context mContext;
    private GuidePresenter mPresenter;

    public GuideInteractorImp(Context context, GuidePresenter presenter) {
        mContext = context;
        mPresenter = presenter;
    }

    @Override
    public List<GuideFragment> getFragments() {
        List<GuideFragment> list = new ArrayList<>();
        // The list order is the page order, and each fragment learns which page it is from its
        // key, "guide_one" through "guide_four".
        list.add(GuideFragment.newInstance("guide_one"));
        list.add(GuideFragment.newInstance("guide_two"));
        list.add(GuideFragment.newInstance("guide_three"));
        list.add(GuideFragment.newInstance("guide_four"));
        return list;
    }
}
