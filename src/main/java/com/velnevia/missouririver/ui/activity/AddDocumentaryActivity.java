/*
 * Presents a form for a customer record and routes user actions through an
 * AddDocumentaryPresenter. initView creates the presenter and calls its initialize. The
 * view-interface methods are the presenter's way back in: initialize(demands) fills a
 * single-select tag cloud, the select* methods open date, time or list pickers whose choice goes
 * back to the presenter, and the set* methods write a value into the matching text view. On save,
 * onClick reads every field's text plus the chosen demand tag and passes them all to
 * saveClickEvent. mDemand is the only choice held in a field of the activity itself; the other
 * choices are held only as the text of their views.
 */
package com.velnevia.missouririver.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jason.mylibrary.adapter.TagAdapter;
import com.jason.mylibrary.util.DatePickerUtil;
import com.jason.mylibrary.widget.FlowLayout;
import com.jason.mylibrary.widget.TagFlowLayout;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.User;
import com.velnevia.missouririver.presenter.AddDocumentaryPresenter;
import com.velnevia.missouririver.presenter.imp.AddDocumentaryPresenterImp;
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.view.IAddDocumentaryView;
import com.velnevia.missouririver.widget.MyTitleBar;
import com.velnevia.missouririver.widget.ScrollEditText;

import java.util.List;

public class AddDocumentaryActivity extends BaseAppCompatActivity implements TagFlowLayout.OnTagClickListener, IAddDocumentaryView {


    @BindView(R.id.llSex)
    LinearLayout llSex;
    @BindView(R.id.llFrom)
    LinearLayout llFrom;
    @BindView(R.id.llPriority)
    LinearLayout llPriority;
    @BindView(R.id.llDate)
    LinearLayout llDate;
    @BindView(R.id.llAppointmentDate)
    LinearLayout llAppointmentDate;
    @BindView(R.id.llAppointmentTime)
    LinearLayout llAppointmentTime;
    @BindView(R.id.llUserType)
    LinearLayout llUserType;
    @BindView(R.id.llFollowUser)
    LinearLayout llFollowUser;
    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.tvSex)
    TextView tvSex;
    @BindView(R.id.etTel)
    EditText etTel;
    @BindView(R.id.tvFrom)
    TextView tvFrom;
    @BindView(R.id.tvPriority)
    TextView tvPriority;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvAppointmentDate)
    TextView tvAppointmentDate;
    @BindView(R.id.tvAppointmentTime)
    TextView tvAppointmentTime;
    @BindView(R.id.etAreaDemand)
    EditText etAreaDemand;
    @BindView(R.id.etMinMoney)
    EditText etMinMoney;
    @BindView(R.id.etMaxMoney)
    EditText etMaxMoney;
    @BindView(R.id.etPeople)
    EditText etPeople;
    @BindView(R.id.etLease)
    EditText etLease;
    @BindView(R.id.tvUserType)
    TextView tvUserType;
    @BindView(R.id.tvFollowUser)
    TextView tvFollowUser;
    /**
     * A ScrollEditText, read through getText like the plain EditTexts when saving.
     */
    @BindView(R.id.etRemarks)
    ScrollEditText etRemarks;
    @BindView(R.id.tvSave)
    TextView tvSave;
    @BindView(R.id.tvMsg)
    TextView tvMsg;
    @BindView(R.id.llWait)
    LinearLayout llWait;
    /**
     * Shows mDemands as tags; a click updates mDemand through onTagClick.
     */
    @BindView(R.id.tflDemand)
    TagFlowLayout tflDemand;

    /**
     * Set by initialize(demands); onTagClick indexes it by tapped position, so it must be the same
     * list the adapter was built from.
     */
    private List<String> mDemands;
    /**
     * Null until initView creates it; every click handler and picker callback goes through it.
     */
    private AddDocumentaryPresenter mPresenter;
    private TagAdapter mDemandAdapter;
    /**
     * Stays null until a tag is clicked and is cleared when the selected tag is clicked again, so
     * save may pass null.
     */
    private String mDemand;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_add_documentary;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected void initView() {
        // The application context and this activity, as the view, are handed to the presenter.
        mPresenter = new AddDocumentaryPresenterImp(getApplicationContext(), this);
        mPresenter.initialize();
    }

    @Override
    public void initialize(List<String> demands) {
        LogUtil.log(demands);
        mDemands = demands;

        final LayoutInflater inflater = LayoutInflater.from(this);
        // The adapter is built on mDemands itself, so a tag's position maps straight to
        // mDemands.get(position) in onTagClick.
        mDemandAdapter = new TagAdapter<String>(mDemands) {
            @Override
            public View getView(FlowLayout parent, int position, String content) {
                // Inflated with a null parent, so the inflater does not apply layout_ attributes
                // from the item's root; each tag just shows its string.
                TextView tv = (TextView) inflater.inflate(R.layout.item_house_demand, null);
                tv.setText(content);
                return tv;
            }
        };

        // One highlighted tag at a time, matching mDemand holding a single value.
        tflDemand.setMaxSelectCount(1);
        tflDemand.setAdapter(mDemandAdapter);
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void selectAppointmentDate() {
        // The picked date goes to the presenter's appointmentDateClick rather than straight into
        // tvAppointmentDate.
        DatePickerUtil.showDatePicker(this, new DatePickerUtil.DateSelectListener() {
            @Override
            public void getDate(String date) {
                mPresenter.appointmentDateClick(date);
            }
        });
    }

    @Override
    public void selectAppointmentTime() {
        // Likewise, the picked time goes to appointmentTimeClick, not directly into
        // tvAppointmentTime.
        DatePickerUtil.showTimePicker(this, new DatePickerUtil.TimeSelectListener() {
            @Override
            public void getTime(String time) {
                mPresenter.appointmentTimeClick(time);
            }
        });
    }

    @Override
    public void setAppointmentDate(String date) {
        tvAppointmentDate.setText(date);
    }

    @Override
    public void setAppointmentTime(String time) {
        tvAppointmentTime.setText(time);
    }

    @Override
    public boolean isShowingLoading() {
        return loading.isShowing();
    }

    @Override
    protected void initListener() {
        // Tag clicks reach onTagClick only once this listener is set.
        tflDemand.setOnTagClickListener(this);
    }

    @Override
    protected void setEventAfterInit() {

    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    protected BaseActivity.TransitionMode getOverridePendingTransitionMode() {
        // Used together with toggleOverridePendingTransition returning true, which enables the
        // base class's transition.
        return BaseActivity.TransitionMode.RIGHT;
    }

    @Override
    public void showLoading() {
        // Shows the wait panel llWait inside the layout, with tvMsg as its text view, instead of a
        // separate dialog.
        showWaitDialog(llWait, tvMsg, "");
    }

    @Override
    public void hideLoading() {
        hideWaitDialog(llWait);
    }

    @Override
    public void showNetworkError() {

    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        // Toggles the single choice: with tags ["A", "B"], tapping A sets mDemand to "A", tapping
        // A again sets it back to null, and then tapping B sets "B".
        String demand = mDemands.get(position);
        mDemand = demand.equals(mDemand) ? null : demand;
        return true;
    }

    @OnClick({R.id.tvSave, R.id.llSex, R.id.llFrom, R.id.llPriority, R.id.llDate, R.id.llAppointmentDate, R.id.llAppointmentTime, R.id.llUserType, R.id.llFollowUser})
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before the id switch, so every id listed in
        // @OnClick is tracked.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tvSave:
                // Passes 17 values in a fixed order that does not follow the screen: mDemand,
                // which may be null, and the lease text come after the remarks, and the
                // appointment date and time come last.
                mPresenter.saveClickEvent(etName.getText().toString(), tvSex.getText().toString(), etTel.getText().toString(),
                        tvFrom.getText().toString(), tvPriority.getText().toString(), tvDate.getText().toString(),
                        etAreaDemand.getText().toString(), etMinMoney.getText().toString(), etMaxMoney.getText().toString(),
                        etPeople.getText().toString(), tvUserType.getText().toString(), tvFollowUser.getText().toString(),
                        etRemarks.getText().toString(), mDemand, etLease.getText().toString(),
                        tvAppointmentDate.getText().toString(), tvAppointmentTime.getText().toString());
                break;
            case R.id.llSex:
                mPresenter.sexClickEvent();
                break;
            case R.id.llFrom:
                mPresenter.fromClickEvent();
                break;
            case R.id.llPriority:
                mPresenter.priorityClickEvent();
                break;
            case R.id.llDate:
                mPresenter.dateClickEvent();
                break;
            case R.id.llAppointmentDate:
                mPresenter.appointmentDateClickEvent();
                break;
            case R.id.llAppointmentTime:
                mPresenter.appointmentTimeClickEvent();
                break;
            case R.id.llUserType:
                mPresenter.userTypeClickEvent();
                break;
            case R.id.llFollowUser:
                mPresenter.followUserClickEvent();
                break;
        }
    }


    @Override
    public void selectDate() {
        // Same picker as selectAppointmentDate, but the result goes to dateClick, the date that
        // setDate writes to tvDate.
        DatePickerUtil.showDatePicker(this, new DatePickerUtil.DateSelectListener() {
            @Override
            public void getDate(String date) {
                mPresenter.dateClick(date);
            }
        });
    }

    @Override
    public void setDate(String date) {
        tvDate.setText(date);
    }

    @Override
    public void selectSex(final List<String> sex) {
        // The chosen string is taken again from the list as sex.get(position) and passed to
        // sexSelected; the other string dialogs below follow the same pattern.
        DialogUtil.showSingleList(this, "请选择客户性别", sex, new DialogUtil.DialogItemClickListener<String>() {
            @Override
            public void onItemClick(String item, int position) {
                mPresenter.sexSelected(sex.get(position));
            }

            @Override
            public String getContent(String item) {
                return item;
            }
        });
    }

    @Override
    public void setSex(String s) {
        tvSex.setText(s);
    }

    @Override
    public void selectFrom(final List<String> froms) {
        DialogUtil.showSingleList(this, "请选择客户来源", froms, new DialogUtil.DialogItemClickListener<String>() {
            @Override
            public void onItemClick(String item, int position) {
                mPresenter.FromSelected(froms.get(position));
            }

            @Override
            public String getContent(String item) {
                return item;
            }
        });
    }

    @Override
    public void selectPriority(final List<String> priorities) {
        DialogUtil.showSingleList(this, "请选择客户紧急程度", priorities, new DialogUtil.DialogItemClickListener<String>() {
            @Override
            public void onItemClick(String item, int position) {
                mPresenter.prioritySelected(priorities.get(position));
            }

            @Override
            public String getContent(String item) {
                return item;
            }
        });
    }

    @Override
    public void selectUserType(final List<String> userTypes) {
        DialogUtil.showSingleList(this, "请选择客户类型", userTypes, new DialogUtil.DialogItemClickListener<String>() {
            @Override
            public void onItemClick(String item, int position) {
                mPresenter.userTypeSelected(userTypes.get(position));
            }

            @Override
            public String getContent(String item) {
                return item;
            }
        });
    }

    @Override
    public void selectFollowUser(final List<User> users) {
        // Unlike the string dialogs, this one passes the chosen User object itself to the
        // presenter and only displays getName in the list.
        DialogUtil.showSingleList(this, "请选择要分配的员工", users, new DialogUtil.DialogItemClickListener<User>() {
            @Override
            public void onItemClick(User item, int position) {
                mPresenter.followUserSelected(item);
            }

            @Override
            public String getContent(User item) {
                return item.getName();
            }
        });
    }

    @Override
    public void setPriority(String s) {
        tvPriority.setText(s);
    }

    @Override
    public void setFrom(String s) {
        tvFrom.setText(s);
    }

    @Override
    public void setUserType(String s) {
        tvUserType.setText(s);
    }

    @Override
    public void setFollowUser(String s) {
        tvFollowUser.setText(s);
    }
}
