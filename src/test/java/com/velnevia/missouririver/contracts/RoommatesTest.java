package com.velnevia.missouririver.contracts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.model.UserPerssion;
import com.velnevia.missouririver.mvcui.hetong.EditRoommateActivity;
import com.velnevia.missouririver.mvcui.hetong.HtDetailActivity;
import com.velnevia.missouririver.mvcui.hetong.HtTuizuActivity;
import com.velnevia.missouririver.mvcui.hetong.RoomateListActivity;
import com.velnevia.missouririver.mvcui.hetong.RoommateDetailActivity;
import com.velnevia.missouririver.ui.activity.CentralContractActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

import stubserver.StubServer;

/** J43: a contract's detail → 同住人 → a roommate → 编辑 (stored on the contract) or 删除. */
public class RoommatesTest extends ContractTest {

    /** 赵六's contract signed with one roommate, 钱八, as the contract form sends it. */
    static void signedWithRoommate() throws Exception {
        apartment();
        String room = StubServer.str(StubServer.all("jz", "api/v1/rooms").get(0), "id");
        String token = call("GET", "jz", "api/m4/config/roomcontractconfigs?need_requesttoken=1").getAsJsonObject("data").get("request_token").getAsString();
        LocalDate today = LocalDate.now();
        request("POST", "jz", "api/m4/roomcontract/createcontract", token, "room_id", room, "customer_name", "赵六",
                "customer_phone", "13600000000", "customer_type", "personal", "start_time", today.toString(),
                "end_time", today.plusYears(1).minusDays(1).toString(), "month_rental", "2500", "deposit", "2500", "pay_method_f", "3",
                "rent_pay_way", "advanced", "rent_pay_days", "5",
                "roommates", "[{\"roommate_name\":\"钱八\",\"roommate_phone\":\"13500000000\",\"roommate_idtype\":\"id\"}]");
    }

    static RoommateDetailActivity roommate() {
        CentralContractActivity list = open(CentralContractActivity.class, new Intent()
                .setClassName(RuntimeEnvironment.getApplication(), "com.velnevia.missouririver.ui.activity.CentralContractActivity")
                .putExtra("contract", "roomcontracts"));
        waitFor("the contracts", () -> find(list.getWindow().getDecorView(), "赵六") != null);
        clickRow(list, "赵六");
        HtDetailActivity detail = open(HtDetailActivity.class, next(list));
        waitFor("the detail", () -> find(detail.getWindow().getDecorView(), "同  住  人:  1人") != null);
        clickText(detail, "查看");
        RoomateListActivity mates = open(RoomateListActivity.class, next(detail));
        RecyclerView rows = mates.findViewById(R.id.rv_roommate);
        waitFor("the roommates", () -> rows.getChildCount() == 1);
        assertEquals("钱八", ((android.widget.TextView) rows.getChildAt(0).findViewById(R.id.roommate_name)).getText().toString());
        rows.getChildAt(0).performClick();
        idle();
        return open(RoommateDetailActivity.class, next(mates));
    }

    @Test
    public void editARoommate() throws Exception {
        login("centralize_mode");
        signedWithRoommate();
        RoommateDetailActivity person = roommate();
        click(person, R.id.roommate_edit);
        EditRoommateActivity form = open(EditRoommateActivity.class, next(person));
        assertEquals("钱八", text(form, R.id.edit_custom_name));
        type(form, R.id.edit_custom_phone, "13511112222");
        click(form, R.id.tvSave);
        waitFor("the roommate saved", form::isFinishing);
        JsonArray mates = StubServer.all("jz", "api/v1/roomcontracts").get(0).getAsJsonArray("roommates");
        assertEquals(1, mates.size());
        assertEquals("13511112222", StubServer.str(mates.get(0).getAsJsonObject(), "roommate_phone"));
    }

    @Test
    public void deleteARoommate() throws Exception {
        login("centralize_mode");
        signedWithRoommate();
        RoommateDetailActivity person = roommate();
        click(person, R.id.roommate_delete);
        View ok = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm);
        ok.performClick();
        idle();
        waitFor("the roommate deleted", person::isFinishing);
        JsonObject k = StubServer.all("jz", "api/v1/roomcontracts").get(0);
        assertEquals(0, k.getAsJsonArray("roommates").size());
    }

    /** 退租 for a roommate: the roommate then reads 已退租 on the contract. */
    @Test
    public void checkOutARoommate() throws Exception {
        login("centralize_mode");
        signedWithRoommate();
        RoommateDetailActivity person = roommate();
        MyApp.userPerssion = new UserPerssion();
        MyApp.userPerssion.customer_contract_evict = true;
        click(person, R.id.roommate_tuizu);
        HtTuizuActivity form = open(HtTuizuActivity.class, next(person));
        waitFor("the roommate", () -> find(form.getWindow().getDecorView(), "租客姓名:  钱八") != null);
        click(form, R.id.text_select_reason);
        CentralSignTest.pickListDialog("租客提前退租");
        click(form, R.id.text_tuizu);
        waitFor("the check-out saved", form::isFinishing);
        JsonObject mate = StubServer.all("jz", "api/v1/roomcontracts").get(0).getAsJsonArray("roommates").get(0).getAsJsonObject();
        assertEquals("evicted", StubServer.str(mate.getAsJsonObject("action_and_status_dict"), "status"));
        assertEquals("normal", StubServer.str(StubServer.all("jz", "api/v1/roomcontracts").get(0), "status"));
    }

    /** A phone that is not a mobile number is refused by the stand-in; the form stays open. */
    @Test
    public void badPhoneRefused() throws Exception {
        login("centralize_mode");
        signedWithRoommate();
        RoommateDetailActivity person = roommate();
        click(person, R.id.roommate_edit);
        EditRoommateActivity form = open(EditRoommateActivity.class, next(person));
        type(form, R.id.edit_custom_phone, "12345");
        click(form, R.id.tvSave);
        waitForToast("请填写正确的手机号码");
        assertFalse(form.isFinishing());
    }
}
