/*
 * Shows one inventory plan loaded from `api/v4/inventorylist/{id}`, where the id comes from the
 * launching intent's "id" extra. `dofirstRequest` issues the detail GET as request 0, and
 * `response_success` fills the text views and stores the area and equipment data as view tags for
 * later clicks. The title-bar action and four buttons each check a flag in `MyApp.userPerssion`,
 * then open a confirm dialog. Each dialog is created lazily and reused. Confirming sends a DELETE
 * (10), PATCH "issue" (11), PATCH "recall" (12) or POST loss_handle (13). A delete closes the
 * screen, and the other three reload the detail so the buttons reflect the new state.
 */
package com.velnevia.missouririver.mvcui.asset_manager;

import android.content.Intent;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.model.PlanDetailBean;
import com.velnevia.missouririver.mvcui.baseui.HanBaseActivity;
import com.velnevia.missouririver.utils.LogUtil;
import com.velnevia.missouririver.utils.utils_hz.JsonUtils;
import com.velnevia.missouririver.window.HintDialog;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

public class PdPlanDetailActivity extends HanBaseActivity {
    @BindView(R.id.inventory_code)
    TextView inventory_code;
    @BindView(R.id.inventory_name)
    TextView inventory_name;
    @BindView(R.id.inventory_area)
    TextView inventory_area;
    @BindView(R.id.inventory_operator)
    TextView inventory_operator;
    @BindView(R.id.inventory_start)
    TextView inventory_start;
    @BindView(R.id.inventory_end)
    TextView inventory_end;
    @BindView(R.id.inventory_real_time)
    TextView inventory_real_time;
    @BindView(R.id.inventory_num)
    TextView inventory_num;
    @BindView(R.id.tv_note)
    TextView tv_note;
    @BindView(R.id.search_equipment)
    TextView search_equipment;
    @BindView(R.id.search_area)
    TextView search_area;
    @BindView(R.id.text_bianji)
    TextView text_bianji;
    @BindView(R.id.text_xiafa)
    TextView text_xiafa;
    @BindView(R.id.text_chehui)
    TextView text_chehui;
    @BindView(R.id.text_handle)
    TextView text_handle;

    /**
     * Each of the four confirm dialogs is null until its first use, then kept so later clicks
     * reopen the same one; each is paired with the listener of the same suffix below.
     */
    AlertDialog unbind;
    AlertDialog unbind_handle;
    AlertDialog unbind_xiafa;
    AlertDialog unbind_chehui;

    @Override
    public ViewGroup getOverLayView() {
        return (ViewGroup) findViewById(R.id.ll_container);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pd_plan_detail;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    /**
     * The right-hand title-bar button is the delete action; without the `del_inventory` permission
     * only a message is shown and no dialog opens.
     */
    @Override
    public void onRightClick(TextView tv) {
        super.onRightClick(tv);
        if (!MyApp.userPerssion.del_inventory) {
            show("无该操作权限");
            return;
        }
        // The dialog is built on first use only; the `isShowing` check below keeps a second tap
        // from reopening it while it is already open.
        if (unbind == null) {
            unbind = HintDialog.creatDialog(R.layout.dialog_alert_2, this, null, "\n确定要删除此盘点单？\n", listener);
        }
        if (unbind.isShowing()) {
            return;
        }
        unbind.show();
    }

    /**
     * Shared handler for the delete dialog's buttons; it reads `unbind`, which `onRightClick` sets
     * before the dialog can be shown.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cancel:
                    unbind.dismiss();
                    break;
                case R.id.ok:
                    unbind.dismiss();
                    // Request code 10 leads `response_success` to finish the activity; a missing
                    // "id" extra gives 0, so the path becomes `api/v4/inventorylist/0`.
                    delete(10, null, null, "api/v4/inventorylist/" +
                            getIntent().getIntExtra("id", 0), true);
                    break;
            }
        }
    };
    /**
     * Confirms the loss action: it posts the plan id as the "inventory" field, and request code 13
     * makes `response_success` reload the detail.
     */
    View.OnClickListener listener_handle = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cancel:
                    unbind_handle.dismiss();
                    break;
                case R.id.ok:
                    unbind_handle.dismiss();
                    // The id is turned into a string by concatenation because the form map holds
                    // only strings.
                    LinkedHashMap<String, String> mHashMap = new LinkedHashMap<>();
                    mHashMap.put("inventory", "" + getIntent().getIntExtra("id", 0));
                    post(13, null, mHashMap, "api/v4/inventorylist/loss_handle", true);
                    break;
            }
        }
    };
    /**
     * Confirming sends action "issue" as a PATCH to the plan's own URL, which is the same endpoint
     * the detail GET uses.
     */
    View.OnClickListener listener_xiafa = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cancel:
                    unbind_xiafa.dismiss();
                    break;
                case R.id.ok:
                    unbind_xiafa.dismiss();
                    LinkedHashMap<String, String> mHashMap = new LinkedHashMap<>();
                    mHashMap.put("action", "issue");
                    // Request code 11; on success the detail is fetched again so the enable flags
                    // under `getAction()` are refreshed.
                    patch(11, null, mHashMap, "api/v4/inventorylist/" + getIntent().getIntExtra("id", 0), true);
                    break;
            }
        }
    };
    /**
     * Same flow as the issue listener, but with action "recall" and request code 12.
     */
    View.OnClickListener listener_chehui = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cancel:
                    unbind_chehui.dismiss();
                    break;
                case R.id.ok:
                    unbind_chehui.dismiss();
                    LinkedHashMap<String, String> mHashMap = new LinkedHashMap<>();
                    mHashMap.put("action", "recall");
                    patch(12, null, mHashMap, "api/v4/inventorylist/" + getIntent().getIntExtra("id", 0), true);
                    break;
            }
        }
    };

    /**
     * The view binding routes clicks on all six ids here, and the `switch` picks the action by
     * view id.
     */
    @OnClick({R.id.search_equipment, R.id.search_area, R.id.text_bianji, R.id.text_xiafa, R.id.text_chehui, R.id.text_handle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_equipment:
                // The tag is set only after the detail response arrives, so a tap before loading
                // finishes does nothing.
                if (view.getTag() == null) return;
                Object object = view.getTag();
                // The tag holds the list from `getEquipment().getEquipment_data()`, and tag1 holds
                // the plan status; both travel to `PlanEquipmentActivity`, the status as a string
                // such as "4".
                List<String> mList = (List<String>) object;
                startActivity(new Intent(view.getContext(), PlanEquipmentActivity.class).putExtra("list_data", (Serializable) mList)
                        .putExtra("obj", view.getTag(R.id.tag1).toString()).putExtra("title", "盘点资产"));
                break;
            case R.id.search_area:
                // Before the detail has loaded there is no tag, so a "no area" message is shown
                // instead of opening the list.
                if (view.getTag() == null) {
                    show("无区域");
                    return;
                }
                // The apartment name is passed on as-is; `PdHosueListActivity` splits it on commas
                // into separate rows.
                startActivity(new Intent(view.getContext(), PdHosueListActivity.class).putExtra("apart_data", view.getTag().toString()));
                break;
            case R.id.text_bianji:
                if (!MyApp.userPerssion.edit_inventory) {
                    show("无该操作权限");
                    return;
                }
                startActivity(new Intent(view.getContext(), EditInventoryActivity.class)
                        .putExtra("title", "编辑盘点单")
                        .putExtra("id", getIntent().getIntExtra("id", 0)));
                break;
            case R.id.text_xiafa:
                if (!MyApp.userPerssion.issue_inventory) {
                    show("无该操作权限");
                    return;
                }
                // The issue, recall and loss branches all follow the same pattern: check the
                // permission flag, create the dialog on first use, and skip it if it is already
                // showing.
                if (unbind_xiafa == null) {
                    unbind_xiafa = HintDialog.creatDialog(R.layout.dialog_alert_2, this, null, "\n确定要下发此盘点单？\n", listener_xiafa);
                }
                if (unbind_xiafa.isShowing()) {
                    return;
                }
                unbind_xiafa.show();
                break;
            case R.id.text_chehui:
                if (!MyApp.userPerssion.recall_inventory) {
                    show("无该操作权限");
                    return;
                }
                if (unbind_chehui == null) {
                    unbind_chehui = HintDialog.creatDialog(R.layout.dialog_alert_2, this, null, "\n确定要撤回此盘点单？\n", listener_chehui);
                }
                if (unbind_chehui.isShowing()) {
                    return;
                }
                unbind_chehui.show();
                break;
            case R.id.text_handle:
                if (!MyApp.userPerssion.inventory_loss) {
                    show("无该操作权限");
                    return;
                }
                if (unbind_handle == null) {
                    unbind_handle = HintDialog.creatDialog(R.layout.dialog_alert_2, this, null, "\n确定要盘亏此盘点单？\n", listener_handle);
                }
                if (unbind_handle.isShowing()) {
                    return;
                }
                unbind_handle.show();
                break;
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    /**
     * Also used as the refresh after a successful issue, recall or loss request, since it always
     * re-fetches the whole plan.
     */
    @Override
    public void dofirstRequest() {
        get(0, null, null, "api/v4/inventorylist/" + getIntent().getIntExtra("id", 0), true);
    }

    /**
     * Dispatches on the request code given when the call was made: 0 detail, 10 delete, 11 issue,
     * 12 recall, 13 loss.
     */
    @Override
    public void response_success(int request, byte[] bs) {
        // The body is decoded with the platform default charset before it is logged and parsed.
        String json = new String(bs);
        LogUtil.log(request, json);
        switch (request) {
            case 10://删除
                show("已删除");
                finish();
                break;
            case 0://详情
                // Reads the object under the "data" key; if parsing gives null, the method returns
                // and the views keep their previous text.
                PlanDetailBean entity = JsonUtils.fromJson(PlanDetailBean.class, json, "data");
                if (entity == null) return;
                inventory_code.setText(entity.getCode());
                inventory_name.setText(entity.getName());
                inventory_area.setText(entity.getApartment_name());
                // The area name is stored as a tag as well as shown, because the area-list click
                // reads the tag rather than the text.
                search_area.setTag(entity.getApartment_name());
                inventory_operator.setText(entity.getManager_name());
                inventory_start.setText(entity.getStart_date());
                inventory_end.setText(entity.getEnd_date());
                inventory_real_time.setText(entity.getActual_end_time());
                inventory_num.setText(String.valueOf(entity.getPlantotal()));
                tv_note.setText(entity.getRemark());
                // These tags are what the equipment click later sends on; until this line runs,
                // that click is ignored.
                search_equipment.setTag(entity.getEquipment().getEquipment_data());
                search_equipment.setTag(R.id.tag1, entity.getStatus());

                // Status 4 swaps the button rows: the row holding `text_bianji` is hidden and the
                // row holding `text_handle` is shown; any other status does the opposite.
                if (entity.getStatus() == 4) {
                    ((ViewGroup) text_bianji.getParent()).setVisibility(View.GONE);
                    ((ViewGroup) text_handle.getParent()).setVisibility(View.VISIBLE);
                } else {
                    ((ViewGroup) text_bianji.getParent()).setVisibility(View.VISIBLE);
                    ((ViewGroup) text_handle.getParent()).setVisibility(View.GONE);
                }
                // Each button is enabled only when its server flag equals exactly 1; any other
                // value, such as 0 or 2, leaves it disabled.
                text_bianji.setEnabled(entity.getAction().getCan_edit() == 1);
                text_xiafa.setEnabled(entity.getAction().getCan_issue() == 1);
                text_chehui.setEnabled(entity.getAction().getCan_recall() == 1);
                text_handle.setEnabled(entity.getAction().getCan_handle() == 1);
                break;
            case 11://下发盘点单
                show("已下发");
                // Re-fetching after the change lets the status and the enable flags decide which
                // buttons the user sees next.
                dofirstRequest();
                break;
            case 12://撤回盘点单
                show("已撤回");
                dofirstRequest();
                break;
            case 13://盘亏处理
                show("已盘亏处理");
                dofirstRequest();
                break;
            default:
                break;
        }
    }

    @Override
    public void response_error(int request, String errorMsg) {

    }

    @Override
    public void message(Message msg) {

    }
}
