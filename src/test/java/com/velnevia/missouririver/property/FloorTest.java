/*
 * Tests FloorActivity's floor list for an apartment building that was created by a direct POST.
 * Deleting an empty floor succeeds. Deleting a floor with a contracted room is refused with a
 * toast. Without the room_floor_del permission, the delete is refused before any confirm dialog
 * appears. delete drives the row menu and then the confirm dialog. floors re-reads the building
 * from the server, so each count checks stored state rather than the screen.
 */
package com.velnevia.missouririver.property;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.ui.activity.FloorActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 公寓详情 → 编辑楼层: the building's floors; a floor is deleted, one with a let room is kept. */
public class FloorTest extends PropertyTest {

    /**
     * Reads apartment 1's floor array; the id is 1 because the building is the first one created
     * after the per-test reset.
     */
    static JsonArray floors() throws Exception {
        return call("GET", "jz", "api/v1/apartmentinds/1").getAsJsonObject("data").getAsJsonObject("attributes")
                .getAsJsonObject("data").getAsJsonArray("floors");
    }

    /** Row position's menu (编辑/删除) → 删除 → 确定. */
    static void delete(FloorActivity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.rvFloor);
        RecyclerView.Adapter adapter = list.getAdapter();
        // Creates and binds a holder for the position by hand instead of laying out the
        // RecyclerView, so any row can be tapped without scrolling.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(list, adapter.getItemViewType(position));
        adapter.onBindViewHolder(row, position);
        row.itemView.findViewById(R.id.llFloor).performClick();
        idle();
        // Each tap opens a new dialog, so the latest dialog is first the row menu and then the
        // confirmation; the idle before each lookup lets that dialog appear.
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.tvDelFloor).performClick();
        idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.getWindow().findViewById(R.id.tvConfirm).performClick();
        idle();
    }

    @Test
    public void emptyFloorIsDeletedAndALetOneKept() throws Exception {
        // Three floors with two rooms each, so the list starts with three rows.
        call("POST", "jz", "api/v1/apartments", "province", "浙江省", "city", "杭州市", "name", "阳光公寓", "building_no", "1",
                "floor_num", "3", "floor_room_num", "2", "type_name", "公寓");
        // Puts a contract on room 1; the test expects this to keep the floor at position 0 from
        // being deleted.
        contract("jz", 1, "张三");
        // userPerssion is reached statically through MyApp, so the flag carries over between tests
        // and each test sets the value it needs.
        MyApp.userPerssion.room_floor_del = true;

        // what 公寓详情's 编辑楼层 starts
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FloorActivity.class).putExtra("apartment_id", "1");
        FloorActivity screen = open(FloorActivity.class, intent);
        RecyclerView list = screen.findViewById(R.id.rvFloor);
        waitFor("the floors", () -> list.getAdapter().getItemCount() == 3);

        // Position 2 is the last of the three floors, and none of its rooms has a contract.
        delete(screen, 2);
        waitForToast(RuntimeEnvironment.getApplication().getString(R.string.del_success));
        assertEquals(2, floors().size());

        // Clears the success toast, so the latest toast can only come from the second delete.
        ShadowToast.reset();
        delete(screen, 0);
        waitForToast("该楼层有已出租的房间，不能删除");
        // Still two: the refused delete left the stored floors unchanged.
        assertEquals(2, floors().size());
    }

    @Test
    public void deletingNeedsThePermission() throws Exception {
        call("POST", "jz", "api/v1/apartments", "province", "浙江省", "city", "杭州市", "name", "阳光公寓", "building_no", "1",
                "floor_num", "1", "floor_room_num", "2", "type_name", "公寓");
        MyApp.userPerssion.room_floor_del = false;
        FloorActivity screen = open(FloorActivity.class, new Intent(RuntimeEnvironment.getApplication(), FloorActivity.class).putExtra("apartment_id", "1"));
        RecyclerView list = screen.findViewById(R.id.rvFloor);
        waitFor("the floors", () -> list.getAdapter().getItemCount() == 1);
        RecyclerView.ViewHolder row = list.getAdapter().onCreateViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().onBindViewHolder(row, 0);
        row.itemView.findViewById(R.id.llFloor).performClick();
        idle();
        // With the flag off, tapping delete shows a toast instead of opening the confirm dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDelFloor).performClick();
        idle();
        assertEquals("无删除楼层的权限", String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, floors().size());
    }
}
