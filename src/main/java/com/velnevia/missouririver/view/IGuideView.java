/*
 * The whole GuideFragment list arrives in a single initialize call, and no other call adds pages.
 */
package com.velnevia.missouririver.view;

import com.velnevia.missouririver.ui.fragment.GuideFragment;

import java.util.List;

/**
 * 引导页: shows the guide pages it is given.
 */
public interface IGuideView extends BaseView {

    void initialize(List<GuideFragment> fragments);
}
