/*
 * Shows one guide-page image, chosen by a tab key that newInstance passes in through the arguments
 * bundle. onCreate reads the key before the view exists, so initView can pick the matching
 * drawable. Tapping the image on the guide_four page opens CheckLoginActivity and finishes the
 * host activity.
 */
package com.velnevia.missouririver.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.ui.activity.CheckLoginActivity;

public class GuideFragment extends LazyFragment implements View.OnClickListener {

    /**
     * Arguments key written by newInstance and read back in onCreate.
     */
    private static final String TAB = "tab";
    @BindView(R.id.ivItem)
    ImageView ivItem;
    private String mTab;

    /**
     * Keeping the key in the arguments rather than a field lets it survive the system recreating
     * the fragment.
     */
    public static GuideFragment newInstance(String s) {
        Bundle args = new Bundle();
        args.putString(TAB, s);
        GuideFragment fragment = new GuideFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTab = bundle.getString(TAB);
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_guide;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void initView() {
        // Only the four known keys set an image; any other key leaves ivItem showing whatever the
        // layout defines.
        switch (mTab) {
            case "guide_one":
                ivItem.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_guide_page_one));
                break;
            case "guide_two":
                ivItem.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_guide_page_two));
                break;
            case "guide_three":
                ivItem.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_guide_page_three));
                break;
            case "guide_four":
                ivItem.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_guide_page_four));
                break;
            default:
        }
    }

    @Override
    protected void initListener() {
        ivItem.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivItem:
                // Only the last guide page navigates; taps on the other pages do nothing.
                if (mTab.equals("guide_four")) {
                    skipActivity(CheckLoginActivity.class, true);
                }
            default:
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ivItem=null;
    }

}
