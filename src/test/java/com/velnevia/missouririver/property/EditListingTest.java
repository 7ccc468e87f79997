package com.velnevia.missouririver.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.CodeIdName;
import com.velnevia.missouririver.model.FangYuanDetail;
import com.velnevia.missouririver.mvcui.room_manager.EditFangYuanActivity;
import com.velnevia.missouririver.mvcui.room_manager.FangYuanDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.List;

/** J29: 房源详情 with its rooms, and its 编辑 (a house of a community, RoomManager's 分散 tab): the listing's name, size and rooms are saved. */
public class EditListingTest extends PropertyTest {

    static void addHouse() throws Exception {
        call("POST", "jz", "api/v4/aparthouse/houseadd", "is_whole", "false", "province", "浙江省", "city", "杭州市", "district", "西湖区",
                "block", "文三路", "area", "翠苑一区", "address", "文三路100号", "building_no", "3", "unit_no", "1", "floor_no", "5",
                "house_no", "502", "room_num", "2");
    }

    @Test
    public void detailShowsTheHouseAndItsRooms() throws Exception {
        addHouse();
        // what the 分散 tab's 房源详情 starts
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FangYuanDetailActivity.class).putExtra("house_id", 1);
        FangYuanDetailActivity detail = open(FangYuanDetailActivity.class, intent);
        TextView rent = detail.findViewById(R.id.tvRentMode);
        waitFor("the house's detail", () -> rent.getText().length() > 0);
        assertEquals("合租", rent.getText().toString());
        assertTrue(rent.isShown()); // hiding the decoration-time row leaves the rest
        assertFalse(detail.findViewById(R.id.tvDecorateTime).isShown());
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.rvHouses)).getAdapter().getItemCount());
    }

    @Test
    public void editedListingIsReadBack() throws Exception {
        addHouse();
        JsonObject detail = call("GET", "jz", "api/v4/aparthouse/roomhousedetail?room_house_id=1").getAsJsonObject("data").getAsJsonObject("attributes");
        FangYuanDetail house = new Gson().fromJson(detail.get("house"), FangYuanDetail.class);
        List<CodeIdName> towards = new Gson().fromJson(detail.get("toward_choices"), new TypeToken<List<CodeIdName>>() {
        }.getType());
        // what 房源详情's 编辑 starts
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditFangYuanActivity.class).putExtra("obj", house).putExtra("obj2", (Serializable) towards);
        EditFangYuanActivity edit = open(EditFangYuanActivity.class, intent);
        assertEquals("翠苑一区3栋1单元502室", ((TextView) edit.findViewById(R.id.tvHouseNo)).getText().toString());
        type(edit, R.id.tvHouseNo, "翠苑502");
        type(edit, R.id.tvHouseSpace, "89");
        type(edit, R.id.etShi, "3");
        click(edit, R.id.tvSave);
        waitFor("the listing saved", edit::isFinishing);
        JsonObject after = call("GET", "jz", "api/v4/aparthouse/roomhousedetail?room_house_id=1").getAsJsonObject("data")
                .getAsJsonObject("attributes").getAsJsonObject("house");
        assertEquals("翠苑502", after.get("name").getAsString());
        assertEquals("89", after.get("space").getAsString());
        assertTrue(after.getAsJsonArray("rooms").size() == 2);
    }
}
