/*
 * Drives a customer detail form as the view half of a presenter pair: the activity only shows
 * values, opens pickers and forwards user actions, while DocumentaryDetailPresenterImp makes the
 * decisions. Startup runs initView, then presenter.initialize, then the view's initialize(List),
 * which builds the demand tags and only then requests data with the saved extras. The presenter
 * then fills and locks the form through the setX, setXClickable and setXEditable methods. Tapping
 * a picker row goes through onClick to a presenter click event, and a picker result goes back
 * through a presenter xSelected or xClick call. The title bar's second button sends the whole form
 * back in one tvTwoClick call.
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
import com.velnevia.missouririver.presenter.DocumentaryDetailPresenter;
import com.velnevia.missouririver.presenter.imp.DocumentaryDetailPresenterImp;
import com.velnevia.missouririver.utils.DialogUtil;
import com.velnevia.missouririver.view.IDocumentaryDetailView;
import com.velnevia.missouririver.widget.MyTitleBar;
import com.velnevia.missouririver.widget.ScrollEditText;

import java.util.List;

public class DocumentaryDetailActivity extends BaseAppCompatActivity implements TagFlowLayout.OnTagClickListener
        , IDocumentaryDetailView, MyTitleBar.TvTwoClickListener {
    @BindView(R.id.myTitleBar)
    MyTitleBar myTitleBar;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.tvSex)
    TextView tvSex;
    @BindView(R.id.llSex)
    LinearLayout llSex;
    @BindView(R.id.etTel)
    EditText etTel;
    @BindView(R.id.tvFrom)
    TextView tvFrom;
    @BindView(R.id.llFrom)
    LinearLayout llFrom;
    @BindView(R.id.tvPriority)
    TextView tvPriority;
    @BindView(R.id.llPriority)
    LinearLayout llPriority;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.llDate)
    LinearLayout llDate;
    @BindView(R.id.tvAppointmentDate)
    TextView tvAppointmentDate;
    @BindView(R.id.llAppointmentDate)
    LinearLayout llAppointmentDate;
    @BindView(R.id.tvAppointmentTime)
    TextView tvAppointmentTime;
    @BindView(R.id.llAppointmentTime)
    LinearLayout llAppointmentTime;
    @BindView(R.id.etAreaDemand)
    EditText etAreaDemand;
    @BindView(R.id.etMinMoney)
    EditText etMinMoney;
    @BindView(R.id.etMaxMoney)
    EditText etMaxMoney;
    @BindView(R.id.etLease)
    EditText etLease;
    @BindView(R.id.etPeople)
    EditText etPeople;
    @BindView(R.id.tflDemand)
    TagFlowLayout tflDemand;
    @BindView(R.id.tvUserType)
    TextView tvUserType;
    @BindView(R.id.llUserType)
    LinearLayout llUserType;
    @BindView(R.id.tvFollowUser)
    TextView tvFollowUser;
    @BindView(R.id.llFollowUser)
    LinearLayout llFollowUser;
    @BindView(R.id.etRemarks)
    ScrollEditText etRemarks;
    @BindView(R.id.tvMsg)
    TextView tvMsg;
    @BindView(R.id.llWait)
    LinearLayout llWait;

    /**
     * Created in initView. Every field tap, picker result and the final submit goes through this
     * presenter.
     */
    private DocumentaryDetailPresenter mPresenter;
    /**
     * Built in initialize(List). setDemand and tvTwoClick both dereference it, so it must exist
     * before the presenter pushes data or the user submits.
     */
    private TagAdapter mDemandAdapter;
    /**
     * Holds the demand labels in the same order as the adapter. onTagClick indexes this list with
     * the tag position.
     */
    private List<String> mDemands;
    /**
     * The label of the most recently tapped demand tag, written only by onTagClick.
     */
    private String mDemand;
    /**
     * Extras kept from getBundleExtras. They are handed to the presenter twice: to load data in
     * initialize(List) and to submit in tvTwoClick.
     */
    private Bundle mBundle;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_documentary_detail;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mBundle = extras;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected void initView() {
        mPresenter = new DocumentaryDetailPresenterImp(getApplicationContext(), this);
        // The data request is not made here because the tag adapter does not exist yet. It is
        // issued from initialize(List) once tflDemand has an adapter.
        mPresenter.initialize();
    }

    @Override
    public void initialize(List<String> demands) {
        mDemands = demands;
        final LayoutInflater mInflater = LayoutInflater.from(this);
        // Each tag is a TextView inflated from item_house_demand with the label as its text. A
        // null parent means the flow layout supplies the layout params when it adds the view.
        mDemandAdapter = new TagAdapter<String>(mDemands) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_house_demand,
                        null);
                tv.setText(s);
                return tv;
            }
        };
        // With a maximum of one, the tag layout holds a single selected demand at a time.
        tflDemand.setMaxSelectCount(1);
        tflDemand.setAdapter(mDemandAdapter);
        // This is deliberately the last step. The presenter may call setDemand while loading, and
        // setDemand needs mDemandAdapter to already be assigned.
        mPresenter.getData(mBundle);
    }

    @Override
    public void setName(String name) {
        etName.setText(name);
    }

    @Override
    public void setSex(String sex) {
        tvSex.setText(sex);
    }

    @Override
    public void setTel(String tel) {
        etTel.setText(tel);
    }

    @Override
    public void setFrom(String from) {
        tvFrom.setText(from);
    }

    @Override
    public void setPriority(String priority) {
        tvPriority.setText(priority);
    }

    @Override
    public void setDate(String date) {
        tvDate.setText(date);
    }

    @Override
    public void setAreaDemand(String areaDemand) {
        etAreaDemand.setText(areaDemand);
    }

    @Override
    public void setMinMoney(String minMoney) {
        etMinMoney.setText(minMoney);
    }

    @Override
    public void setMaxMoney(String maxMoney) {
        etMaxMoney.setText(maxMoney);
    }

    @Override
    public void setLease(String lease) {
        etLease.setText(lease);
    }

    @Override
    public void setPeople(String people) {
        etPeople.setText(people);
    }

    @Override
    public void setUserType(String userType) {
        tvUserType.setText(userType);
    }

    @Override
    public void setFollowUser(String followUser) {
        tvFollowUser.setText(followUser);
    }

    @Override
    public void setRemarks(String remarks) {
        etRemarks.setText(remarks);
    }

    @Override
    public void selectSex(final List<String> sex) {
        // Single-choice dialog. The clicked position is looked up in the same list that was shown,
        // so the presenter receives the exact option string.
        DialogUtil.showSingleList(this, "请选择客户性别", sex, new DialogUtil.DialogItemClickListener<String>
                () {
            @Override
            public void onItemClick(String data, int position) {
                mPresenter.sexSelected(sex.get(position));
            }

            @Override
            public String getContent(String data) {
                return data;
            }
        });
    }

    @Override
    public void selectFrom(final List<String> from) {
        DialogUtil.showSingleList(this, "请选择客户来源", from, new DialogUtil.DialogItemClickListener<String>() {
            @Override
            public void onItemClick(String data, int position) {
                mPresenter.FromSelected(from.get(position));
            }

            @Override
            public String getContent(String data) {
                return data;
            }
        });
    }

    @Override
    public void selectPriority(final List<String> priority) {
        DialogUtil.showSingleList(this, "请选择客户紧急程度", priority, new DialogUtil.DialogItemClickListener<String>() {
            @Override
            public void onItemClick(String data, int position) {
                mPresenter.prioritySelected(priority.get(position));
            }

            @Override
            public String getContent(String data) {
                return data;
            }
        });
    }

    /**
     * The picker hands back the chosen date as a string. The presenter decides whether and how to
     * show it through setDate.
     */
    @Override
    public void selectDate() {
        DatePickerUtil.showDatePicker(this, new DatePickerUtil.DateSelectListener() {
            @Override
            public void getDate(String date) {
                mPresenter.dateClick(date);
            }
        });
    }

    @Override
    public void selectUserType(final List<String> userType) {
        DialogUtil.showSingleList(this, "请选择客户类型", userType, new DialogUtil.DialogItemClickListener<String>
                () {
            @Override
            public void onItemClick(String data, int position) {
                mPresenter.userTypeSelected(userType.get(position));
            }

            @Override
            public String getContent(String data) {
                return data;
            }
        });
    }

    /**
     * A row with clickable set to false does not fire its bound onClick, so this flag alone
     * decides whether the presenter's sexClickEvent can run. The other row setters below work the
     * same way.
     */
    @Override
    public void setSexClickable(boolean clickable) {

        llSex.setClickable(clickable);
    }

    @Override
    public void setFromClickable(boolean clickable) {
        llFrom.setClickable(clickable);
    }

    @Override
    public void setPriorityClickable(boolean clickable) {
        llPriority.setClickable(clickable);
    }

    @Override
    public void setDateClickable(boolean clickable) {
        llDate.setClickable(clickable);
    }

    @Override
    public void setAppointmentDateClickable(boolean clickable) {
        llAppointmentDate.setClickable(clickable);
    }

    @Override
    public void setAppointmentTimeClickable(boolean clickable) {
        llAppointmentTime.setClickable(clickable);
    }

    @Override
    public void setUserTypeClickable(boolean clickable) {
        llUserType.setClickable(clickable);
    }

    @Override
    public void setFollowUserClickable(boolean clickable) {
        llFollowUser.setClickable(clickable);
    }

    /**
     * Disabling the EditText blocks focus and typing but leaves its current text readable.
     * tvTwoClick still collects that text.
     */
    @Override
    public void setNameEditable(boolean editable) {
        etName.setEnabled(editable);
    }

    @Override
    public void setTelEditable(boolean editable) {
        etTel.setEnabled(editable);
    }

    @Override
    public void setAreaDemandEditable(boolean editable) {
        etAreaDemand.setEnabled(editable);
    }

    @Override
    public void setMinMoneyEditable(boolean editable) {
        etMinMoney.setEnabled(editable);
    }

    @Override
    public void setMaxMoneyEditable(boolean editable) {
        etMaxMoney.setEnabled(editable);
    }

    @Override
    public void setLeaseEditable(boolean editable) {
        etLease.setEnabled(editable);
    }

    @Override
    public void setPeopleEditable(boolean editable) {
        etPeople.setEnabled(editable);
    }

    @Override
    public void setRemarksEditable(boolean editable) {
        etRemarks.setEnabled(editable);
    }

    @Override
    public void selectAppointmentDate() {
        DatePickerUtil.showDatePicker(this, new DatePickerUtil.DateSelectListener() {
            @Override
            public void getDate(String date) {
                mPresenter.appointmentDateClick(date);
            }
        });
    }

    @Override
    public void selectAppointmentTime() {
        DatePickerUtil.showTimePicker(this, new DatePickerUtil.TimeSelectListener() {
            @Override
            public void getTime(String time) {
                mPresenter.appointmentTimeClick(time);
            }
        });
    }

    @Override
    public void setAppointmentDate(String appointmentDate) {
        tvAppointmentDate.setText(appointmentDate);
    }

    @Override
    public void setAppointmentTime(String appointmentTime) {
        tvAppointmentTime.setText(appointmentTime);
    }

    @Override
    public void setTvTwoText(String tvTwoText) {
        myTitleBar.setTvTwoText(tvTwoText);
    }

    /**
     * The id string goes straight to the adapter's setSelected. Its format is whatever the
     * presenter and adapter agree on.
     */
    @Override
    public void setDemand(String demandIds) {
        mDemandAdapter.setSelected(demandIds);
    }

    /**
     * Only the tag layout's clickability is toggled here. The adapter and the current selection
     * are left unchanged.
     */
    @Override
    public void setDemandChangable(boolean changable) {
        tflDemand.setClickable(changable);
    }

    /**
     * Unlike the string pickers, the dialog lists User objects labelled by getName(), and the
     * chosen User itself is passed to the presenter.
     */
    @Override
    public void selectFollowUser(final List<User> userList) {
        DialogUtil.showSingleList(this, "请选择要分配的员工", userList,
                new DialogUtil.DialogItemClickListener<User>() {
                    @Override
                    public void onItemClick(User data, int position) {

                        mPresenter.followUserSelected(data);
                    }

                    @Override
                    public String getContent(User data) {
                        return data.getName();
                    }
                });
    }

    @Override
    protected void initListener() {
        // The @OnClick rows are wired by the binding. Only the title bar button and the tag taps
        // need manual listeners, and both point at this activity.
        myTitleBar.setTvTwoClickListener(this);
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
    protected TransitionMode getOverridePendingTransitionMode() {
        return TransitionMode.RIGHT;
    }

    @Override
    public void showLoading() {
        // An empty message means the wait overlay appears without text.
        showWaitDialog(llWait, tvMsg, "");
    }

    @Override
    public void hideLoading() {
        hideWaitDialog(llWait);
    }

    @Override
    public void showNetworkError() {

    }

    /**
     * All eight picker rows share this handler. The view id selects the presenter event, and the
     * presenter chooses which picker, if any, to open.
     */
    @OnClick({R.id.llSex, R.id.llFrom, R.id.llPriority, R.id.llDate, R.id.llUserType, R.id
            .llFollowUser, R.id.llAppointmentDate, R.id.llAppointmentTime})
    @Instrumented
    public void onClick(View v) {
        // VdsAgent is told about the click before it is dispatched.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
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
            default:
                break;
        }
    }

    @Override
    public void tvTwoClick(View v) {
        // Reads the current text of every field at the moment of the tap. The argument order must
        // match the presenter's tvTwoClick signature: lease and the two appointment values come
        // last, after the demand. The demand is resolved in two steps: tflDemand's selected
        // positions go to the adapter's getSelectedList, and that result goes to
        // presenter.getDemand. With the single-select limit, at most one position is involved.
        mPresenter.tvTwoClick(mBundle, myTitleBar.getTvTwoText(), etName.getText().toString(), tvSex
                .getText().toString(), etTel.getText().toString(), tvFrom.getText().toString
                (), tvPriority.getText().toString(), tvDate.getText().toString(),
                etAreaDemand.getText().toString(), etMinMoney.getText()
                        .toString(), etMaxMoney.getText()
                        .toString(), etPeople.getText().toString
                        (), tvUserType.getText().toString(),
                tvFollowUser.getText().toString(), etRemarks.getText().toString(), mPresenter
                        .getDemand(mDemandAdapter.getSelectedList(tflDemand.getSelectedList())),
                etLease.getText().toString(), tvAppointmentDate.getText().toString(),
                tvAppointmentTime.getText().toString());
    }


    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        // position indexes mDemands directly, which relies on the list and the adapter sharing one
        // order.
        mDemand = mDemands.get(position);
        return true;
    }
}
