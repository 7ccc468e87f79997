/*
 * Supplies the GuideFragment pages for the guide screen.
 */
package com.velnevia.missouririver.interactor;

import com.velnevia.missouririver.ui.fragment.GuideFragment;

import java.util.List;

/**
 * 引导页的页面
 */
public interface GuideInteractor extends BaseInteractor {

    List<GuideFragment> getFragments();
}
