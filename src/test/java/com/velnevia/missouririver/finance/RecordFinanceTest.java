/*
 * Records incomes and expenses through the two add forms and checks what the stub server stored.
 * In 分散式, house() picks the house on HouseResourceActivity and the room in a dialog. In 集中式,
 * room() walks through the apartment, floor and room pickers, each on its own screen.
 * fillAndSave() then fills the shared fields the same way for both forms and saves from the title.
 * Every picker is opened from the intent its caller started, and its result is handed back by
 * hand.
 */
package com.velnevia.missouririver.finance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.schedule.ScheduleTest;
import com.velnevia.missouririver.ui.activity.AddCentralFinanceActivity;
import com.velnevia.missouririver.ui.activity.AddFinanceActivity;
import com.velnevia.missouririver.ui.activity.ApartmentResourceActivity3;
import com.velnevia.missouririver.ui.activity.ChooseCentralFloorActivity;
import com.velnevia.missouririver.ui.activity.ChooseCentralRoomActivity;
import com.velnevia.missouririver.ui.activity.FinanceActivity;
import com.velnevia.missouririver.ui.activity.HouseResourceActivity;
import com.velnevia.missouririver.utils.DataUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;

import stubserver.StubServer;

/** Record an income or expense, 分散式 from the finance list's add button, 集中式 from the main "+" 账单. */
public class RecordFinanceTest extends ScheduleTest {

    static String thisMonth() throws Exception {
        // Reads this month's income total from the list's meta.countinfos.
        return get("fs", "api/v2/moneyflows?this_month=1").getAsJsonObject("meta").getAsJsonObject("countinfos").get("incomes").getAsString();
    }

    /** Taps the first row of a picker list once it has loaded. */
    static void tapFirstRow(Activity picker, int listId) {
        // While loading, the list is swapped out for the loading view.
        waitFor("the picker's rows", () -> picker.findViewById(listId) != null
                && ((RecyclerView) picker.findViewById(listId)).getAdapter().getItemCount() > 0);
        // The holder of row 0 exists only after layout, so the list is measured and laid out
        // first. The click goes to the row's llItem.
        RecyclerView list = picker.findViewById(listId);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llItem).performClick();
        idle();
    }

    static void fillAndSave(Activity add, String flow, String fee, String money, String pay) {
        // Each field opens its own dialog. The date is set to today so the record falls in this
        // month, and the title's text saves the form.
        click(add, R.id.llFlowType);
        pick(flow);
        type(add, R.id.etTarget, "李四");
        click(add, R.id.llFeeName);
        pick(fee);
        type(add, R.id.etFeeMoney, money);
        click(add, R.id.llPayMode);
        pick(pay);
        click(add, R.id.llDealDate);
        pickDate(LocalDate.now());
        clickTitleText(add, R.id.myTitleBar);
    }

    /** The form with the house picked through HouseResourceActivity and this room. */
    static AddFinanceActivity house(AddFinanceActivity add, String room) {
        click(add, R.id.llHouseName);
        IntentForResult toHouse = shadowOf(add).getNextStartedActivityForResult();
        HouseResourceActivity houses = open(HouseResourceActivity.class, toHouse.intent);
        tapFirstRow(houses, R.id.rvApartment);
        // The picker's own result code and intent are handed back unchanged.
        shadowOf(add).receiveResult(toHouse.intent, shadowOf(houses).getResultCode(), shadowOf(houses).getResultIntent());
        // The house label shows that the form took the picked house.
        assertEquals("滨江花园3栋502室", FinanceFlowTest.text(add, R.id.tvHouseName));
        click(add, R.id.llRoomName);
        // Room labels carry the room's let state, for example 房间B 未租.
        pick(room);
        return add;
    }

    /** The 集中式 form with the first apartment, floor and room picked, each on its own screen. */
    static AddCentralFinanceActivity room(AddCentralFinanceActivity add) {
        click(add, R.id.llApartmentName);
        IntentForResult toApartments = shadowOf(add).getNextStartedActivityForResult();
        ApartmentResourceActivity3 apartments = open(ApartmentResourceActivity3.class, toApartments.intent);
        // Picking an apartment starts the floor picker, and picking a floor starts the room
        // picker. Each is started for a result.
        tapFirstRow(apartments, R.id.rvApartment);
        IntentForResult toFloors = shadowOf(apartments).getNextStartedActivityForResult();
        ChooseCentralFloorActivity floors = open(ChooseCentralFloorActivity.class, toFloors.intent);
        tapFirstRow(floors, R.id.rvFloor);
        IntentForResult toRooms = shadowOf(floors).getNextStartedActivityForResult();
        ChooseCentralRoomActivity rooms = open(ChooseCentralRoomActivity.class, toRooms.intent);
        tapFirstRow(rooms, R.id.rvFloor);
        // Results are delivered innermost first: the room picker's to the floor picker, the floor
        // picker's to the apartment picker, then the apartment picker's to the form. That is the
        // order in which the screens close.
        shadowOf(floors).receiveResult(toRooms.intent, shadowOf(rooms).getResultCode(), shadowOf(rooms).getResultIntent());
        shadowOf(apartments).receiveResult(toFloors.intent, shadowOf(floors).getResultCode(), shadowOf(floors).getResultIntent());
        shadowOf(add).receiveResult(toApartments.intent, shadowOf(apartments).getResultCode(), shadowOf(apartments).getResultIntent());
        return add;
    }

    @Test
    public void decentralIncomeIsRecordedAndTheListRefreshes() throws Exception {
        int[] h = FinanceFlowTest.house();
        FinanceActivity finance = open(FinanceActivity.class, card(openMain(), "财务流水"));
        waitFor("the empty month", () -> "0.00".equals(FinanceFlowTest.text(finance, R.id.tvIncome)));

        FinanceFlowTest.titleIcon(finance, 2).performClick();
        IntentForResult toAdd = shadowOf(finance).getNextStartedActivityForResult();
        assertEquals(AddFinanceActivity.class.getName(), toAdd.intent.getComponent().getClassName());
        // The form opened from the list's add icon gets the house and its second room.
        AddFinanceActivity add = house(open(AddFinanceActivity.class, toAdd.intent), "房间B 未租");
        fillAndSave(add, "收入", "租金", "1500", "现金");
        waitForToast("添加成功");
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // Handing RESULT_OK back makes the list reload its totals, from 0.00 to 1500.00.
        shadowOf(finance).receiveResult(toAdd.intent, Activity.RESULT_OK, null);
        waitFor("the new month total", () -> "1500.00".equals(FinanceFlowTest.text(finance, R.id.tvIncome)));

        JsonObject flow = get("fs", "api/v2/moneyflows").getAsJsonArray("data").get(0).getAsJsonObject().getAsJsonObject("attributes");
        // trade_info joins the house label and the room name, without the let state.
        assertEquals("滨江花园3栋502室 房间B", flow.get("trade_info").getAsString());
        assertEquals("租金", flow.get("fee_type").getAsString());
        assertEquals(h[0] > 0, true);
    }

    @Test
    public void centralExpenseIsRecordedThroughApartmentFloorAndRoom() throws Exception {
        login("centralize_mode");
        post("jz", "api/v1/apartments", "name=%E6%98%9F%E5%85%89%E5%85%AC%E5%AF%93&floor_num=2&floor_room_num=2");
        Intent toAdd = plus(openMain(), R.id.zhangdan);
        assertEquals(AddCentralFinanceActivity.class.getName(), toAdd.getComponent().getClassName());
        AddCentralFinanceActivity add = room(open(AddCentralFinanceActivity.class, toAdd));
        fillAndSave(add, "支出", "保洁费", "80", "微信");
        waitForToast("添加成功");
        JsonObject flow = get("jz", "api/v2/moneyflows").getAsJsonArray("data").get(0).getAsJsonObject().getAsJsonObject("attributes");
        // The first room of the first floor of the first apartment shows as 101.
        assertEquals("星光公寓 101", flow.get("trade_info").getAsString());
        assertEquals("支出", flow.get("flow_type").getAsString());
        assertEquals(80.0, flow.get("real_amount").getAsDouble(), 0.001);
    }

    /** An empty form is refused; each pay method the form offers is saved with its own code, in both modes. */
    @Test
    public void emptyFormRefusedAndEveryOfferedPayModeSaved() throws Exception {
        FinanceFlowTest.house();
        Intent toAdd = new Intent(RuntimeEnvironment.getApplication(), AddFinanceActivity.class);
        AddFinanceActivity add = open(AddFinanceActivity.class, toAdd);
        clickTitleText(add, R.id.myTitleBar);
        // The flow type is checked first, so an untouched form is refused with that message.
        assertEquals("请选择收支类别", String.valueOf(ShadowToast.getTextOfLatestToast()));

        List<String> offered = DataUtil.getPayMode(add);
        // For each pay method the form offers, a fresh form is opened from the same intent and
        // saved with that method, all other fields the same.
        for (String pay : offered) fillAndSave(house(open(AddFinanceActivity.class, toAdd), "房间A 未租"), "收入", "押金", "300", pay);
        waitFor("every method saved", () -> StubServer.all("fs", "api/v2/moneyflows").size() == offered.size());
        // Counting distinct pay_method values shows that no two offered methods share a code.
        assertEquals(offered.size(), StubServer.all("fs", "api/v2/moneyflows").stream().map(f -> StubServer.str(f, "pay_method")).distinct().count());

        login("centralize_mode");
        post("jz", "api/v1/apartments", "name=%E6%98%9F%E5%85%89%E5%85%AC%E5%AF%93&floor_num=2&floor_room_num=2");
        Intent toCentral = new Intent(RuntimeEnvironment.getApplication(), AddCentralFinanceActivity.class);
        // The same check runs in 集中式, using the methods read from the 分散式 form.
        for (String pay : offered) fillAndSave(room(open(AddCentralFinanceActivity.class, toCentral)), "支出", "保洁费", "80", pay);
        waitFor("every method saved", () -> StubServer.all("jz", "api/v2/moneyflows").size() == offered.size());
        assertEquals(offered.size(), StubServer.all("jz", "api/v2/moneyflows").stream().map(f -> StubServer.str(f, "pay_method")).distinct().count());
    }
}
