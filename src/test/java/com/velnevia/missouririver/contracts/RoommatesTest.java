/*
 * Roommate tests on a building-mode contract signed with one roommate. roommate() walks from the
 * contract detail to the roommate list and then to that roommate's detail screen. Each test then
 * edits, deletes or checks out the roommate, or tries a bad phone number, and reads the contract's
 * roommates array back from the "jz" collection. The steps depend on signedWithRoommate running
 * after login, so that centralDetail can find a contract with one roommate.
 */
package com.velnevia.missouririver.contracts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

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

import org.junit.Test;

import stubserver.StubServer;

/** A contract's detail → 同住人 → a roommate → 编辑 (stored on the contract) or 删除. */
public class RoommatesTest extends ContractTest {

    /** 赵六's contract signed with one roommate, 钱八, as the contract form sends it. */
    static void signedWithRoommate() throws Exception {
        // The roommates are passed as a JSON array string holding one object with a name, phone
        // and ID type.
        centralContract("roommates", "[{\"roommate_name\":\"钱八\",\"roommate_phone\":\"13500000000\",\"roommate_idtype\":\"id\"}]");
    }

    static RoommateDetailActivity roommate() {
        // centralDetail opens the detail screen whose roommate line reads one person.
        HtDetailActivity detail = centralDetail("同  住  人:  1人");
        clickText(detail, "查看");
        RoomateListActivity mates = open(RoomateListActivity.class, next(detail));
        RecyclerView rows = mates.findViewById(R.id.rv_roommate);
        // The list must show exactly one row before row 0 is read.
        waitFor("the roommates", () -> rows.getChildCount() == 1);
        assertEquals("钱八", ((android.widget.TextView) rows.getChildAt(0).findViewById(R.id.roommate_name)).getText().toString());
        rows.getChildAt(0).performClick();
        idle();
        // next(mates) returns the intent that the row click launched.
        return open(RoommateDetailActivity.class, next(mates));
    }

    @Test
    public void editARoommate() throws Exception {
        login("centralize_mode");
        signedWithRoommate();
        RoommateDetailActivity person = roommate();
        assertEquals("姓名：钱八", text(person, R.id.roommate_name)); // each label from the view's content description
        click(person, R.id.roommate_edit);
        EditRoommateActivity form = open(EditRoommateActivity.class, next(person));
        assertEquals("钱八", text(form, R.id.edit_custom_name));
        type(form, R.id.edit_custom_phone, "13511112222");
        click(form, R.id.tvSave);
        waitFor("the roommate saved", form::isFinishing);
        // Roommates live as an array on the contract, so the edit replaces the entry rather than
        // adding a second one.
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
        // The delete confirmation is the latest dialog, and the confirm view is clicked inside it.
        View ok = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm);
        ok.performClick();
        idle();
        waitFor("the roommate deleted", person::isFinishing);
        JsonObject k = StubServer.all("jz", "api/v1/roomcontracts").get(0);
        // The roommates array stays on the contract but is emptied.
        assertEquals(0, k.getAsJsonArray("roommates").size());
    }

    /** 退租 for a roommate: the roommate then reads 已退租 on the contract. */
    @Test
    public void checkOutARoommate() throws Exception {
        login("centralize_mode");
        signedWithRoommate();
        RoommateDetailActivity person = roommate();
        MyApp.userPerssion = new UserPerssion();
        // customer_contract_evict is set before the check-out button is clicked.
        MyApp.userPerssion.customer_contract_evict = true;
        click(person, R.id.roommate_tuizu);
        HtTuizuActivity form = open(HtTuizuActivity.class, next(person));
        waitFor("the roommate", () -> find(form.getWindow().getDecorView(), "租客姓名:  钱八") != null);
        CentralCheckoutTest.confirm(form);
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
