/*
 * Hosts three tabbed pages of DocumentaryItemFragment inside a HetongViewPager, each created with
 * the label of one tab from the layout's TabLayout. initView reads the tab labels, builds the
 * fragments in tab order and sets the pager adapter. initListener then wires tab taps to the pager
 * and the title bar's two icons to the search and add screens. The request and message callbacks
 * are empty, so this screen fetches no data itself.
 */
package com.velnevia.missouririver.myui;

import android.content.Intent;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;
import com.velnevia.missouririver.mywidget.HetongViewPager;
import com.velnevia.missouririver.ui.activity.AddDocumentaryActivity;
import com.velnevia.missouririver.ui.activity.SearchActivity;
import com.velnevia.missouririver.ui.fragment.DocumentaryItemFragment;
import com.velnevia.missouririver.widget.MyTitleBar;

import java.util.ArrayList;
import java.util.List;

public class PaiDanActivity extends HanBaseActivity {
    /**
     * Text shown as the title bar title.
     */
    public static final String TITLE = "派单中心";
    MyTitleBar myTitleBar;
    HetongViewPager viewPager;
    TabLayout tabLayout;
    /**
     * Holds the three fragments in tab order: documentary, repair, complaint. The pager adapter
     * reads from this list by position.
     */
    List<Fragment> fragments = new ArrayList<>(3);

    @Override
    public void message(Message msg) {

    }

    @Override
    public void dofirstRequest() {

    }

    @Override
    public void response_error(int requestsCode, String response) {

    }

    @Override
    public void response_success(int RequestCode, byte[] response) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pai_dan;
    }

    @Override
    public void initTitleBar() {

    }

    @Override
    public void initView() {
        myTitleBar = (MyTitleBar) findViewById(R.id.myTitleBar);
        myTitleBar.setIvOneDrawable(getResources().getDrawable(R.drawable.titlebar_search));
        myTitleBar.setIvTwoDrawable(getResources().getDrawable(R.drawable.titlebar_adding));
        myTitleBar.setTvTitleText(TITLE);
        myTitleBar.setIvBackDrawable(getResources().getDrawable(R.drawable.icon_back));
        viewPager = (HetongViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // The tab labels come from the layout. Indexes 0 to 2 below need it to declare at least
        // three tabs, and each fragment is keyed by its tab's text.
        String[] tabKeys = new String[tabLayout.getTabCount()];
        for (int i = 0; i < tabKeys.length; i++) {
            tabKeys[i] = tabLayout.getTabAt(i).getText().toString();
        }
        Fragment documentaryFragment = DocumentaryItemFragment.newInstance(tabKeys[0]);
        Fragment repairFragment = DocumentaryItemFragment.newInstance(tabKeys[1]);
        Fragment complaintFragment = DocumentaryItemFragment.newInstance(tabKeys[2]);
        fragments.add(documentaryFragment);
        fragments.add(repairFragment);
        fragments.add(complaintFragment);

        // Returns the prebuilt fragments by position instead of creating new ones, so getItem
        // always yields the same instance for a given page.
        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        viewPager.setAdapter(fragmentPagerAdapter);
        // The offscreen limit equals the page count (3), so every page stays alive and switching
        // tabs does not recreate the fragments.
        viewPager.setOffscreenPageLimit(viewPager.getAdapter().getCount());
    }

    @Override
    public ViewGroup getOverLayView() {
        return viewPager;
    }

    @Override
    public void initListener() {
        // Tab selection moves the pager to the same position, which relies on fragments being in
        // tab order.
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
        // Icon one (search) opens SearchActivity and icon two (add) opens AddDocumentaryActivity.
        myTitleBar.setIvOneClickListener(searchClickListener);
        myTitleBar.setIvTwoClickListener(addClickListener);
    }

    @Override
    public void initData() {

    }

    TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            viewPager.setCurrentItem(tab.getPosition());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };
    MyTitleBar.IvTwoClickListener addClickListener = new MyTitleBar.IvTwoClickListener() {
        @Override
        public void ivTwoClick(View view) {
            Intent intent = new Intent(view.getContext(), AddDocumentaryActivity.class);
            startActivity(intent);
        }
    };
    MyTitleBar.IvOneClickListener searchClickListener = new MyTitleBar.IvOneClickListener() {
        @Override
        public void ivOneClick(View view) {
            // The "search_type" extra set to "search_documentary" tells SearchActivity which kind
            // of search this is.
            Intent intent = new Intent(view.getContext(), SearchActivity.class).
                    putExtra("search_type", "search_documentary");
            startActivity(intent);
        }
    };
}
