/*
 * Runs a six-page questionnaire inside a ViewPager and posts the answers as form fields to a
 * census endpoint. initView inflates each page, keeps its input widgets in fields and gives the
 * pages to the pager in order, so pager position n is page n+1 in the title counter. initListener
 * wires the page-change, "other"-option, text-counter and keyboard-scroll listeners. Answers are
 * not checked while moving between pages; they are validated in page order only when the right
 * title-bar button is pressed on the last page. A successful response shows a dialog whose finish
 * button returns qsq_result to the caller and closes the screen.
 */
package com.velnevia.missouririver.otherui;

import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jason.mylibrary.util.KeyboardUtils;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.adapter.ViewAdapter;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.widget.SimpleWatacher;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class QuestionSurveyActivity extends HanBaseActivity {

    /**
     * Endpoint path handed to post() when the survey is submitted from sendInfo.
     */
    final String URL_QSQ = "api/v2/census/welcomereport";

    TextView title;

    ImageView back;

    /**
     * Pages in pager order; an index here equals the position that onRightClick, onPageSelected
     * and titleClickListener switch on.
     */
    List<View> viewList = new ArrayList<>();

    ViewPager viewpager;

    EditText et_name;

    RadioGroup rgSex;

    RadioGroup rgCompany;

    FrameLayout flEditCompanyType;

    EditText etCompanyType;

    TextView tvTypeLength;

    RadioButton rb_other;

    RadioButton rb_other_work;

    RadioGroup rgHouseNo;

    RadioGroup rgServices;

    RadioGroup rgUsed;

    FrameLayout flEditType;

    EditText etRemarks;

    TextView tvETLength;

    EditText etCompanyName;

    TextView tvCompanyLength;

    /**
     * Root views of the six pages; page1 and page3 also provide layout_root1 and activityRootView
     * for the keyboard-aware scrolling set up in initListener.
     */
    private View page0;
    private View page1;
    private View page2;
    private View page3;
    private View page4;
    private View page5;
    private View activityRootView;
    private View layout_root1;
    /**
     * Title text, replaced with a new SpannableString on every page change rather than edited in
     * place.
     */
    Spannable sp;

    ScrollView scrollView;
    ScrollView scrollView1;

    /**
     * Result code set only after a successful submission, just before the activity finishes.
     */
    public static final int qsq_result = 0x189;


    @Override
    public int getLayoutId() {
        return R.layout.activity_question_survey;
    }

    @Override
    public void inflateSet(Set<Integer> set) {
        set.add(1);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        title = (TextView) findViewById(R.id.title);
        back = (ImageView) findViewById(R.id.back);
        // The back icon starts hidden because the pager opens on position 0, where onPageSelected
        // also hides it.
        back.setVisibility(View.GONE);
        viewpager = (ViewPager) findViewById(R.id.viewpager);

        //=============初始化页面
        page0 = View.inflate(this, R.layout.item_question_1_0, null);
        et_name = (EditText) page0.findViewById(R.id.et_name);
        rgSex = (RadioGroup) page0.findViewById(R.id.rgSex);

        page1 = View.inflate(this, R.layout.item_question_1, null);
        rgCompany = (RadioGroup) page1.findViewById(R.id.rgCompany);
        flEditCompanyType = (FrameLayout) page1.findViewById(R.id.flEditCompanyType);
        etCompanyType = (EditText) page1.findViewById(R.id.etCompanyType);
        tvTypeLength = (TextView) page1.findViewById(R.id.tvTypeLength);
        rb_other = (RadioButton) page1.findViewById(R.id.rb_other);
        layout_root1 = page1.findViewById(R.id.layout_root1);
        scrollView1 = (ScrollView) page1.findViewById(R.id.scrollView1);

        page2 = View.inflate(this, R.layout.item_question_2, null);
        rgHouseNo = (RadioGroup) page2.findViewById(R.id.rgHouseNo);

        page3 = View.inflate(this, R.layout.item_question_3, null);
        flEditType = (FrameLayout) page3.findViewById(R.id.flEditType);
        etRemarks = (EditText) page3.findViewById(R.id.etRemarks);
        tvETLength = (TextView) page3.findViewById(R.id.tvETLength);
        rb_other_work = (RadioButton) page3.findViewById(R.id.rb_other_work);
        rgServices = (RadioGroup) page3.findViewById(R.id.rgServices);
        activityRootView = page3.findViewById(R.id.layout_root);
        scrollView = (ScrollView) page3.findViewById(R.id.scrollView);

        page4 = View.inflate(this, R.layout.item_question_4, null);
        rgUsed = (RadioGroup) page4.findViewById(R.id.rgUsed);


        page5 = View.inflate(this, R.layout.item_question_5, null);
        etCompanyName = (EditText) page5.findViewById(R.id.etCompanyName);
        tvCompanyLength = (TextView) page5.findViewById(R.id.tvCompanyLength);

        viewList.add(page0);
        viewList.add(page1);
        viewList.add(page2);
        viewList.add(page3);
        viewList.add(page4);
        viewList.add(page5);

        ViewAdapter viewAdapter = new ViewAdapter(viewList);
        viewpager.setAdapter(viewAdapter);
        // A limit equal to the page count (6) keeps every page attached, so typed answers survive
        // paging and sendInfo can read widgets on any page.
        viewpager.setOffscreenPageLimit(viewAdapter.getCount());


        sp = new SpannableString("问卷调查(1/6)");
        // The span runs from index 4 to the end, so only the "(1/6)" counter is drawn at 16 dip;
        // the heading before it keeps the default size.
        sp.setSpan(new AbsoluteSizeSpan(16, true), 4, sp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        title.setText(sp);
    }

    @Override
    public void initListener() {
        // The back view is looked up again by id; its clicks go through titleClickListener.
        findViewById(R.id.back).setOnClickListener(titleClickListener);
        viewpager.addOnPageChangeListener(pageChangeListener);
        // Both "other" buttons share one listener, which branches on the button's view id.
        rb_other.setOnCheckedChangeListener(checkedChangeListener);
        rb_other_work.setOnCheckedChangeListener(checkedChangeListener);
        etRemarks.addTextChangedListener(new SimpleWatacher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // The counter only reports length against 50, e.g. 12 typed characters shows
                // "12/50"; nothing here stops longer input.
                tvETLength.setText(editable.length() + "/50");
            }
        });
        etCompanyType.addTextChangedListener(new SimpleWatacher() {
            @Override
            public void afterTextChanged(Editable editable) {
                tvTypeLength.setText(editable.length() + "/50");
            }
        });
        etCompanyName.addTextChangedListener(new SimpleWatacher() {
            @Override
            public void afterTextChanged(Editable editable) {
                tvCompanyLength.setText(editable.length() + "/50");
            }
        });

            // The threshold is read once here; the layout listeners below compare against it each
            // time they fire.
            screenHeight = this.getWindowManager().getDefaultDisplay().getHeight(); //获取屏幕高度
            keyHeight = screenHeight/3;//弹起高度为屏幕高度的1/3

            activityRootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right,
                                           int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // A zero oldBottom or bottom is skipped, so layouts where either edge is zero
                    // are ignored. Example: screen 1920 gives keyHeight 640, and a root bottom
                    // falling from 1800 to 1000 shrinks by 800 > 640, so the scroll view jumps to
                    // its end.
                    if(oldBottom != 0 && bottom!= 0 &&(oldBottom - bottom > keyHeight)){
                        scrollView.fullScroll(scrollView.FOCUS_DOWN);
                    }

                }
            });
            // Same shrink rule for page 1's root and scroll view.
            layout_root1.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right,
                                           int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    if(oldBottom != 0 && bottom!= 0 &&(oldBottom - bottom > keyHeight)){
                        scrollView1.fullScroll(scrollView1.FOCUS_DOWN);
                    }

                }
            });
    }

    /**
     * Both fields are filled in initListener before either layout listener can fire.
     */
    private int screenHeight = 0;//屏幕高度
    private int keyHeight = 0; //软件盘弹起后所占高度阀值


    @Override
    public void message(Message message) {

    }

    @Override
    public void dofirstRequest() {

    }

    @Override
    public void initTitleBar() {
        // The "next page" label is placed on the intent under "right_text" before
        // super.initTitleBar() runs, so it is present during the inherited setup.
        getIntent().putExtra("right_text", "下一页");
        super.initTitleBar();
    }

    @Override
    public void onBackPressed() {
        // On the first page a back press does nothing; on any later page it steps back one page
        // instead of closing the screen.
        if (viewpager.getCurrentItem() == 0) {
            return;
        }
        viewpager.setCurrentItem(viewpager.getCurrentItem() - 1);
    }

    @Override
    public void onRightClick(TextView rightTextView) {
        super.onRightClick(rightTextView);
        int currentItem = viewpager.getCurrentItem();
        // Positions 0–4 only advance, with no checks; position 5 runs validation and submission.
        switch (currentItem) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                viewpager.setCurrentItem(viewpager.getCurrentItem() + 1);

                break;
            case 5:
                sendInfo();
                break;
        }
    }

    @Override
    public ViewGroup getOverLayView() {
        return viewpager;
    }

    @Override
    public void response_error(int requestId, String msg) {
        // Failures are only logged; the user stays on the last page and can press submit again.
        LogUtil.log(msg);
    }

    @Override
    public void response_success(int requestId, byte[] response) {
        // requestId is not checked, so any successful response shows the dialog.
        DialogUtil.showQsqImg(this, new DialogUtil.DialogFinishListener() {
            @Override
            public void finishButtonClick() {
                setResult(qsq_result);
                finish();
            }
        });
    }

    /**
     * Checks pages in order and returns at the first missing answer with a message naming that
     * page, so one press reports one problem; the request is sent only when all seven values are
     * filled.
     */
    void sendInfo() {
        //========第一页
        if (TextUtils.isEmpty(et_name.getText())) {
            show("请填写第一页的姓名");
            return;
        }
        String surname = et_name.getText().toString();

        String sex = "";

        // Every child is scanned and cast to RadioButton; if more than one were checked, the last
        // one in child order would win.
        for (int i = 0; i < rgSex.getChildCount(); i++) {
            if (((RadioButton) rgSex.getChildAt(i)).isChecked()) {
                sex = ((RadioButton) rgSex.getChildAt(i)).getText().toString();
            }
        }
        if (sex.isEmpty() || sex.equals("")) {
            show("请选择第一页的性别");
            return;
        }

        //========第二页
        String company_type = "";
        // When "other" is checked, its typed text replaces any choice; the text is not trimmed, so
        // input made only of spaces passes.
        if (rb_other.isChecked()) {
            company_type = etCompanyType.getText().toString();
            if (company_type.equals("")) {
                show("请填写第二页的其他项");
                return;
            }
        } else {
            // The loop stops before the group's last child, so only the labels of the other
            // children can become company_type.
            for (int i = 0; i < rgCompany.getChildCount() - 1; i++) {
                if (((RadioButton) rgCompany.getChildAt(i)).isChecked()) {
                    company_type = ((RadioButton) rgCompany.getChildAt(i)).getText().toString();
                }
            }
            if (company_type.isEmpty()) {
                show("请选择第二页的公司类型");
                return;
            }
        }

        //========第三页
        String room_num = "";

        for (int i = 0; i < rgHouseNo.getChildCount(); i++) {
            if (((RadioButton) rgHouseNo.getChildAt(i)).isChecked()) {
                room_num = ((RadioButton) rgHouseNo.getChildAt(i)).getText().toString();
            }
        }
        if (room_num.isEmpty()) {
            show("请选择第三页的房源数量");
            return;
        }

        //========第四页
        String work_type = "";
        if (rb_other_work.isChecked()) {
            work_type = etRemarks.getText().toString();
            if (work_type.equals("")) {
                show("请填写第四页的其他项或点击取消其他项");
                return;
            }
        } else {
            // Same pattern as the second page: the typed text when "other" is checked, otherwise
            // the label of a checked child other than the last.
            for (int i = 0; i < rgServices.getChildCount() - 1; i++) {
                if (((RadioButton) rgServices.getChildAt(i)).isChecked()) {
                    work_type = ((RadioButton) rgServices.getChildAt(i)).getText().toString();
                }
            }
            if (work_type.isEmpty()) {
                show("请选择第四页的工作岗位");
                return;
            }
        }

        //========第五页
        String is_used_other = "";
        for (int i = 0; i < rgUsed.getChildCount(); i++) {
            if (((RadioButton) rgUsed.getChildAt(i)).isChecked()) {
                is_used_other = ((RadioButton) rgUsed.getChildAt(i)).getText().toString();
            }
        }

        if (is_used_other.isEmpty()) {
            show("请选择第五页内容");
            return;
        }

        //=========尾页
        if (TextUtils.isEmpty(etCompanyName.getText())) {
            show("请填写末页公司全称");
            return;
        }
        String company_name = etCompanyName.getText().toString();

        // The header value is "token " plus the "key_author" intent extra; if that extra is absent
        // the concatenation yields "token null".
        LinkedHashMap head = new LinkedHashMap<>();
        String stringExtra = getIntent().getStringExtra("key_author");
        head.put("Authorization", "token " + stringExtra);

        // Insertion order is kept; the keys are the form field names, and the values are the
        // visible button labels or the typed text.
        LinkedHashMap<String, String> body = new LinkedHashMap<>();
        body.put("surname", surname);
        body.put("sex", sex);
        body.put("company_type", company_type);
        body.put("room_num", room_num);
        body.put("work_type", work_type);
        body.put("is_used_other", is_used_other);
        body.put("company_name", company_name);

        // Request id 1 is sent; the response handlers ignore it.
        post(1, head, body, URL_QSQ, true);
    }

    CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            // A button is unchecked when another button in its group is chosen; its keyboard is
            // hidden and its input frame collapsed, and the typed text is kept but ignored by
            // sendInfo while unchecked.
            switch (compoundButton.getId()) {
                case R.id.rb_other:
                    if (!isChecked) {
                        KeyboardUtils.hideKeyboard(etCompanyType, QuestionSurveyActivity.this);
                    }
                    flEditCompanyType.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                    break;
                case R.id.rb_other_work:
                    if (!isChecked) {
                        KeyboardUtils.hideKeyboard(etRemarks, QuestionSurveyActivity.this);
                    }
                    flEditType.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                    break;
            }
        }
    };

    /**
     * Runs on every page change, whether from swipes or button clicks, updating the counter, the
     * right button label and the back icon together.
     */
    ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            LogUtil.log(position);
            switch (position) {
                case 0:
                    sp = new SpannableString("问卷调查(1/6)");
                    rightText.setText("下一页");
                    back.setVisibility(View.GONE);
                    break;
                case 1:
                    sp = new SpannableString("问卷调查(2/6)");
                    rightText.setText("下一页");
                    back.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    sp = new SpannableString("问卷调查(3/6)");
                    rightText.setText("下一页");
                    back.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    sp = new SpannableString("问卷调查(4/6)");
                    rightText.setText("下一页");
                    back.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    sp = new SpannableString("问卷调查(5/6)");
                    rightText.setText("下一页");
                    back.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    sp = new SpannableString("问卷调查(6/6)");
                    // The last page shows the submit label, matching onRightClick, where position
                    // 5 calls sendInfo.
                    rightText.setText("提交");
                    back.setVisibility(View.VISIBLE);
                    break;
            }
            // Same index-4 span as in initView, so only the "(n/6)" part is resized.
            sp.setSpan(new AbsoluteSizeSpan(16, true), 4, sp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            title.setText(sp);
        }
    };

    View.OnClickListener titleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Position 0 closes the activity; positions 1–5 step back one page, as onBackPressed
            // does.
            int currentItem = viewpager.getCurrentItem();
            switch (currentItem) {
                case 0:
                    finish();
                    break;
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                    viewpager.setCurrentItem(viewpager.getCurrentItem() - 1);
                    break;
            }
        }
    };
}
