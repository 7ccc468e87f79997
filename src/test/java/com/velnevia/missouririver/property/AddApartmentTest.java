/*
 * Drives AddApartmentActivity as a user would. The city is fed back as a picker result; region,
 * plate and type are picked from the dialog lists the server fills; the fields are typed in and
 * saved. The server's list, floor and room endpoints are then queried to check what it built.
 * Further tests edit a building's region from ApartmentDetailActivity, walk the real
 * province-then-city picker chain, and check the toasts shown when save or region is tapped too
 * early.
 */
package com.velnevia.missouririver.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.ui.activity.AddApartmentActivity;
import com.velnevia.missouririver.ui.activity.ApartmentDetailActivity;
import com.velnevia.missouririver.ui.activity.CitySelectActivity;
import com.velnevia.missouririver.ui.activity.ProvinceSelectActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Add an apartment building (main "+" → 房源, 集中式); the stand-in builds its floors and rooms; 公寓详情 → 编辑 saves it. */
public class AddApartmentTest extends PropertyTest {

    /**
     * Opened by class name with no extras, the same form the main screen starts in central mode.
     */
    static AddApartmentActivity openFromMain() {
        // what the main screen's 房源 starts in central mode
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.velnevia.missouririver.ui.activity.AddApartmentActivity");
        return open(AddApartmentActivity.class, intent);
    }

    /** The city comes back from the province/city pickers as key_province and key_city. */
    static void chooseCity(AddApartmentActivity add, String province, String city) {
        // Tapping the city row starts the province picker; that picker is never run, and its
        // result is handed straight back instead.
        click(add, R.id.llCity);
        Intent started = shadowOf(add).getNextStartedActivity();
        assertEquals(ProvinceSelectActivity.class.getName(), started.getComponent().getClassName());
        // The form marks the picker with add_apart=true.
        assertTrue(started.getBooleanExtra("add_apart", false));
        // receiveResult calls the form's onActivityResult with RESULT_OK and both keys; the idle
        // lets the UI update it posts take effect.
        shadowOf(add).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("key_province", province).putExtra("key_city", city));
        idle();
    }

    @Test
    public void addedApartmentHasTheFloorsAndRoomsEnteredAndIsListed() throws Exception {
        // The room manager is opened first and kept alive, so the end of the test can check that
        // it refreshed after the building was added.
        com.velnevia.missouririver.mvcui.room_manager.RoomManagerActivity manager = RoomManagerTest.openFromHub();
        AddApartmentActivity add = openFromMain();
        chooseCity(add, "浙江省", "杭州市");
        // The city row shows province and city joined with a hyphen.
        assertEquals("浙江省-杭州市", ((TextView) add.findViewById(R.id.tvCity)).getText().toString());

        click(add, R.id.llRegion);
        ListView regions = waitForList();
        // For this city the server gives two regions, with 西湖区 first.
        assertEquals(2, regions.getAdapter().getCount());
        assertEquals("西湖区", regions.getAdapter().getItem(0));
        pick(regions, 0);
        assertEquals("西湖区", ((TextView) add.findViewById(R.id.tvRegion)).getText().toString());

        click(add, R.id.llPlate);
        ListView plates = waitForList();
        assertEquals("黄龙", plates.getAdapter().getItem(1));
        pick(plates, 1);

        click(add, R.id.select_apart);
        ListView types = waitForList();
        // Index 0 of the type list is 公寓, as the next assertion shows.
        pick(types, 0);
        assertEquals("公寓", ((TextView) add.findViewById(R.id.select_apart)).getText().toString());

        type(add, R.id.etApartmentName, "阳光公寓");
        type(add, R.id.etAreaAddr, "文三路18号");
        // 3 floors, 4 rooms per floor and building number 2; these produce the totals checked
        // below.
        type(add, R.id.etTotalFloor, "3");
        type(add, R.id.etTotalRoom, "4");
        type(add, R.id.etBuilding, "2");
        click(add, R.id.tvSave);
        waitForToast(RuntimeEnvironment.getApplication().getString(R.string.add_success));
        // The form finishes itself only after the save succeeds.
        assertTrue(add.isFinishing());

        JsonArray list = call("GET", "jz", "api/v4/aparthouse/newapartlist?is_concentrated=1").getAsJsonObject("data").getAsJsonArray("apart_list");
        assertEquals(1, list.size());
        JsonObject building = list.get(0).getAsJsonObject().getAsJsonArray("house_group").get(0).getAsJsonObject();
        // The shown name is the apartment name plus the building number plus 栋: 阳光公寓 + 2 + 栋.
        assertEquals("阳光公寓2栋", building.get("show_name").getAsString());
        // Total rooms is floors times rooms per floor: 3 × 4 = 12.
        assertEquals(12, building.get("total_rooms").getAsInt());
        JsonArray floors = call("GET", "jz", "api/v4/aparthouse/apartfloorlist?apartment_id=" + building.get("id").getAsInt())
                .getAsJsonObject("data").getAsJsonArray("floors");
        assertEquals(3, floors.size());
        // Floors are named by number plus 层, so the third one, at index 2, is 3层.
        assertEquals("3层", floors.get(2).getAsJsonObject().get("name").getAsString());
        // the open 房屋管理 refreshes with it
        waitFor("the manager refreshed", () -> ((TextView) manager.findViewById(R.id.text_dong)).getText().toString().equals("阳光公寓2栋"));
        // The manager opened at the start is destroyed here so its lifecycle ends inside this
        // test.
        new android.app.Instrumentation().callActivityOnDestroy(manager);
    }

    /** 公寓详情 → 编辑: another region and its plate picked, the building is saved there. */
    @Test
    public void regionChangedAndSaved() throws Exception {
        // Creates a building with 1 floor of 1 room directly through the API; the detail screen
        // below opens apartment_id "1" and reads this building back from it.
        call("POST", "jz", "api/v1/apartments", "province", "浙江省", "city", "杭州市", "district", "西湖区", "block", "黄龙",
                "address", "文三路18号", "name", "阳光公寓", "floor_num", "1", "floor_room_num", "1");
        // Edit permission is granted on the permission object that fresh() replaced, so this holds
        // for this test only.
        com.velnevia.missouririver.application.MyApp.userPerssion.landlord_house_edit = true;
        // what RoomManager's 公寓详情 starts
        ApartmentDetailActivity detail = open(ApartmentDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), ApartmentDetailActivity.class)
                .putExtra("apartment_id", "1"));
        waitFor("the building", () -> ((TextView) detail.findViewById(R.id.tvCity)).getText().toString().equals("浙江省-杭州市"));
        // The menu listener is a private field; calling editApartment on it through reflection
        // enters edit mode without opening the popup menu.
        java.lang.reflect.Field menu = ApartmentDetailActivity.class.getDeclaredField("listener");
        menu.setAccessible(true);
        ((com.velnevia.missouririver.utils.PopwindowUtil.PopwindowApartmentDetailMenuListener) menu.get(detail)).editApartment();
        click(detail, R.id.tvRegion);
        // Region index 1 is 滨江区 and plate index 0 under it is 长河, as the final assertions check.
        pick(waitForList(), 1);
        click(detail, R.id.tvPlate);
        pick(waitForList(), 0);
        // The save handler is called directly with a null view; the screen finishing marks the
        // save as done.
        detail.tvTwoClick(null);
        waitFor("the building saved", detail::isFinishing);
        // The district is read from the attributes, while the block sits one level deeper under
        // attributes.apartment.
        JsonObject after = call("GET", "jz", "api/v1/apartmentinfos/1").getAsJsonObject("data").getAsJsonObject("attributes");
        assertEquals("滨江区", after.get("district").getAsString());
        assertEquals("长河", after.getAsJsonObject("apartment").get("block").getAsString());
    }

    /** 城市: backing out of the city list stays on the provinces; the city tapped after that comes back to the form. */
    @Test
    public void backingOutOfTheCitiesKeepsTheProvinces() {
        AddApartmentActivity add = openFromMain();
        click(add, R.id.llCity);
        Intent toProvince = shadowOf(add).getNextStartedActivity();
        // Unlike chooseCity, here the province picker is really opened, with the same intent the
        // form started.
        ProvinceSelectActivity province = open(ProvinceSelectActivity.class, toProvince);
        // what a tap on 浙江省 starts
        android.os.Bundle tapped = toProvince.getExtras();
        tapped.putString("key_province", "浙江省");
        province.skipCitySelect(tapped);
        Intent toCity = shadowOf(province).getNextStartedActivity();
        // A cancelled city pick with no data must leave the province list open.
        shadowOf(province).receiveResult(toCity, Activity.RESULT_CANCELED, null);
        assertFalse(province.isFinishing());

        CitySelectActivity city = open(CitySelectActivity.class, toCity);
        RecyclerView list = city.findViewById(R.id.rvList);
        waitFor("the cities", () -> list.getAdapter().getItemCount() > 0);
        // The row is created and bound through the adapter by hand, so no layout pass is needed
        // before clicking its llItem.
        RecyclerView.ViewHolder row = list.getAdapter().onCreateViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().onBindViewHolder(row, 0);
        row.itemView.findViewById(R.id.llItem).performClick();
        // The city screen's result is relayed to the province screen, which then finishes; its own
        // result is relayed on to the form.
        shadowOf(province).receiveResult(toCity, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        assertTrue(province.isFinishing());
        shadowOf(add).receiveResult(toProvince, shadowOf(province).getResultCode(), shadowOf(province).getResultIntent());
        idle();
        // Only the prefix is checked, since the city is whichever one the server lists first.
        assertTrue(((TextView) add.findViewById(R.id.tvCity)).getText().toString().startsWith("浙江省-"));
    }

    @Test
    public void emptyFieldIsNamedAndNothingIsSent() throws Exception {
        AddApartmentActivity add = openFromMain();
        chooseCity(add, "浙江省", "杭州市");
        type(add, R.id.etApartmentName, "阳光公寓");
        click(add, R.id.tvSave);
        // With a city and a name but no region, saving reports the missing region first and the
        // apartment list stays empty.
        assertEquals("请选择区域", String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, call("GET", "jz", "api/v4/aparthouse/newapartlist?is_concentrated=1").getAsJsonObject("data").getAsJsonArray("apart_list").size());
    }

    @Test
    public void regionNeedsACityFirst() {
        AddApartmentActivity add = openFromMain();
        click(add, R.id.llRegion);
        // A region cannot be picked before a city; only the toast appears.
        assertEquals("请先选择城市", String.valueOf(ShadowToast.getTextOfLatestToast()));
    }
}
