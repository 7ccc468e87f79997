/*
 * Drives the owner (landlord) contract screens in Robolectric against the stub server, then checks
 * what the server stored. Each picker that YeZhuHetongActivity starts is opened from the Intent
 * the form sent. A row is chosen there, and the picker's result Intent is handed back to the form
 * with receiveResult, since the test delivers each result itself. pick fills one photo row of
 * PictureActivity, and saveFor types the owner's name and walks the remaining pages until the form
 * finishes. Most assertions after a save read records from StubServer by mode ("fs" or "jz") and
 * path rather than from the screen.
 */
package com.velnevia.missouririver.contracts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.model.UserPerssion;
import com.velnevia.missouririver.mvcui.PictureActivity;
import com.velnevia.missouririver.mvcui.SelectApartV4Activity;
import com.velnevia.missouririver.mvcui.YeZhuHetongActivity;
import com.velnevia.missouririver.mvcui.YeZhuSelectHouseActivity;
import com.velnevia.missouririver.mvcui.HetongDetailActivity;
import com.velnevia.missouririver.ui.activity.HouseResourceActivity;
import com.velnevia.missouririver.ui.activity.OwnerContractActivity;
import com.velnevia.missouririver.widget.ImageHorizontalScrollView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

import stubserver.StubServer;

/** An owner (landlord) contract for a house (分散式), and the rent the landlord is to be paid. */
public class OwnerContractTest extends ContractTest {

    /** The owner's name, the lease, then the form's next pages to the save. */
    static void saveFor(YeZhuHetongActivity form, String owner) {
        // The name is typed on the first page, so saveFor must only be called once that page's
        // house or rooms and photos are already set.
        type(form, R.id.etName, owner);
        // The lease is filled between the first and second right_click, and two more presses reach
        // the save. If the form's page count changes, the wait below never sees the form finish.
        click(form, R.id.right_click);
        SignTenantContractTest.lease(form);
        click(form, R.id.right_click);
        click(form, R.id.right_click);
        // The form finishing is the only sign that the save went through, so callers may read the
        // server's records only after this returns.
        waitFor("the contract saved", form::isFinishing);
    }

    /** PictureActivity's row: its "+" → 从相册选择 → a picture from the album. */
    static void pick(PictureActivity pictures, int row) throws Exception {
        // The row's ImageHorizontalScrollView keeps its slots in getmViewGroup(). Child 0 of the
        // first slot is the "+" that opens the chooser.
        android.widget.FrameLayout slot = (android.widget.FrameLayout) ((ImageHorizontalScrollView) pictures.findViewById(row)).getmViewGroup().getChildAt(0);
        slot.getChildAt(0).performClick();
        // Lets the chooser dialog show before the album choice is made on it.
        idle();
        // a moment to choose: the kept copy is named by the second (PhotoManager.createImageFileName)
        Thread.sleep(1000);
        // Picks the album photo on the chooser that the "+" opened, after the pause above.
        ContractScreensTest.fromAlbum(pictures);
    }

    /**
     * 分散式 end to end: a house picked, one ID photo and one contract photo attached, the contract
     * saved, then the stored contract, the uploaded pictures and the landlord's payments checked.
     */
    @Test
    public void addForAHouse() throws Exception {
        // The records this test reads are under the "fs" mode. house() seeds the house whose name
        // the list must show.
        login("decentralize_mode");
        house();
        // Opened by class name with the extras that 添加业主合同 passes: the title and the right
        // button's text.
        YeZhuHetongActivity form = open(YeZhuHetongActivity.class, new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.velnevia.missouririver.mvcui.YeZhuHetongActivity")
                .putExtra("title", "添加业主合同").putExtra("right_text", "下一步"));
        click(form, R.id.llApartmentName);
        // The component is checked so that a different picker started by the tap fails here rather
        // than later.
        Intent toHouses = next(form);
        assertEquals(HouseResourceActivity.class.getName(), toHouses.getComponent().getClassName());
        HouseResourceActivity houses = open(HouseResourceActivity.class, toHouses);
        // The house list fills from a server reply, so the row is waited for before it is tapped.
        waitFor("the houses", () -> find(houses.getWindow().getDecorView(), "阳光小区3栋1单元502室") != null);
        clickText(houses, "阳光小区3栋1单元502室");
        // The house list's result is delivered as the reply to toHouses, which sets the name shown
        // below.
        shadowOf(form).receiveResult(toHouses, Activity.RESULT_OK, shadowOf(houses).getResultIntent());
        idle();
        assertEquals("阳光小区3栋1单元502室", text(form, R.id.tvApartmentName));
        // Granted beforehand so that the picture screen goes straight to its chooser without
        // asking for permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(form, R.id.picture_message);
        PictureActivity pictures = ContractScreensTest.openForResult(PictureActivity.class, form);
        pick(pictures, R.id.shenfenzheng);
        pick(pictures, R.id.hetong);
        click(pictures, R.id.right_click);
        // The picture screen's own Intent serves as the request, and its result carries the picked
        // files back to the form.
        shadowOf(form).receiveResult(pictures.getIntent(), Activity.RESULT_OK, shadowOf(pictures).getResultIntent());
        idle();
        // One pick each fills 1 of 3 ID slots and 1 of 5 contract slots.
        assertEquals("证件附件(1/3) 合同附件(1/5)", text(form, R.id.picture_message));
        saveFor(form, "钱七");

        // Only one contract is saved in this test, so index 0 is it.
        JsonObject k = StubServer.all("fs", "api/v1/housecontracts").get(0);
        // the ID photo and the contract photo, each uploaded and named in its own field
        assertEquals(2, StubServer.all("", "pictures").size());
        // Each field holds comma-ended picture ids. For example, an uploaded picture with id 12
        // gives "12,", which must equal one of the two fields.
        java.util.List<String> sent = java.util.Arrays.asList(StubServer.str(k, "owner_id_pictures"), StubServer.str(k, "pictures"));
        for (JsonObject p : StubServer.all("", "pictures")) assertTrue(sent.contains(p.get("id") + ","));
        assertEquals("钱七", StubServer.str(k, "owner_name"));
        // The contract must point to the only seeded house.
        assertEquals(StubServer.str(StubServer.all("fs", "api/v1/houses").get(0), "id"), StubServer.str(k, "house"));
        // The saved lease yields four landlord payment records, and no room contract is written
        // for an owner contract.
        assertEquals(4, StubServer.all("fs", "api/v1/houseorders").size());
        assertTrue(StubServer.all("fs", "api/v1/roomcontracts").isEmpty());
        // The first payment's pay_date is stored as LocalDate's ISO text, five days before today.
        assertEquals(LocalDate.now().minusDays(5).toString(), StubServer.str(StubServer.all("fs", "api/v1/houseorders").get(0), "pay_date"));
    }

    /** 集中式: 租务管理 → 业主合同 → "+": a building (公寓选择) and its rooms (选择托管房源) picked, the contract saved. */
    @Test
    public void addForABuilding() throws Exception {
        // 集中式 records sit under the "jz" mode, and apartment() seeds the building that the picker
        // lists.
        login("centralize_mode");
        apartment();
        // MyApp holds the permissions in a static field, so this fresh object with only
        // landlord_contract_create set is what the list sees.
        MyApp.userPerssion = new UserPerssion();
        MyApp.userPerssion.landlord_contract_create = true;
        OwnerContractActivity list = open(OwnerContractActivity.class,
                new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.velnevia.missouririver.ui.activity.OwnerContractActivity"));
        // Calls the title bar's second icon handler directly with a null view, which starts the
        // add form.
        list.ivTwoClick(null);
        YeZhuHetongActivity form = open(YeZhuHetongActivity.class, next(list));
        click(form, R.id.llApartmentName);
        Intent toBuildings = next(form);
        SelectApartV4Activity buildings = open(SelectApartV4Activity.class, toBuildings);
        waitFor("the buildings", () -> find(buildings.getWindow().getDecorView(), "阳光公寓") != null);
        clickText(buildings, "阳光公寓");
        // Picking the building first matters: the rooms screen opened next lists that building's
        // rooms.
        shadowOf(form).receiveResult(toBuildings, Activity.RESULT_OK, shadowOf(buildings).getResultIntent());
        idle();
        click(form, R.id.etHouseName);
        Intent toRooms = next(form);
        YeZhuSelectHouseActivity rooms = open(YeZhuSelectHouseActivity.class, toRooms);
        waitFor("the rooms", () -> find(rooms.getWindow().getDecorView(), "101") != null);
        // Selecting all gives the four seeded rooms, joined in list order.
        click(rooms, R.id.cb_all_select);
        click(rooms, R.id.right_click);
        shadowOf(form).receiveResult(toRooms, Activity.RESULT_OK, shadowOf(rooms).getResultIntent());
        idle();
        assertEquals("101,102,201,202", text(form, R.id.etHouseName));
        saveFor(form, "钱七");
        // location is the building name, a hyphen, then the comma-joined rooms.
        assertEquals("阳光公寓-101,102,201,202", StubServer.str(StubServer.all("jz", "api/v1/housecontracts").get(0), "location"));
    }

    /** 附件's 拍照 while the app is killed and the screen rebuilt from its saved state: the photo taken fills the slot. */
    @Test
    public void photoTakenAfterTheScreenIsRebuiltFillsItsSlot() throws Exception {
        // Opens PictureActivity alone, takes a photo, destroys it with saved state, then checks
        // that the rebuilt screen still places the returning photo.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent attach = new Intent(RuntimeEnvironment.getApplication(), PictureActivity.class);
        // The controller is kept so that the lifecycle can be driven step by step and the state
        // saved before destroy.
        org.robolectric.android.controller.ActivityController<PictureActivity> before = org.robolectric.Robolectric.buildActivity(PictureActivity.class, attach);
        // Set as if the form had started the screen for a result, which the screen's result
        // handling relies on.
        shadowOf(before.get()).setCallingActivity(new android.content.ComponentName(RuntimeEnvironment.getApplication(), YeZhuHetongActivity.class));
        PictureActivity pictures = before.setup().get();
        ((android.widget.FrameLayout) ((ImageHorizontalScrollView) pictures.findViewById(R.id.shenfenzheng)).getmViewGroup().getChildAt(0)).getChildAt(0).performClick();
        idle();
        // tvCamera is the dialog's 拍照 choice, and it starts the camera Intent read next.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tvCamera).performClick();
        // EXTRA_OUTPUT is the file Uri the camera must write. The test writes an 8×8 PNG to that
        // path so the file exists when the result comes.
        android.net.Uri output = next(pictures).getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(output.getPath())) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        android.os.Bundle saved = new android.os.Bundle();
        // State is saved before destroy, and this Bundle is the only thing that carries the
        // pending photo path into the new instance.
        before.saveInstanceState(saved).pause().stop().destroy();
        // Rebuilt with the same Intent and caller so that it starts as the first instance did.
        org.robolectric.android.controller.ActivityController<PictureActivity> after = org.robolectric.Robolectric.buildActivity(PictureActivity.class, attach);
        shadowOf(after.get()).setCallingActivity(new android.content.ComponentName(RuntimeEnvironment.getApplication(), YeZhuHetongActivity.class));
        PictureActivity rebuilt = after.setup(saved).get();
        // The data is null, so the rebuilt screen must find the photo from its restored state
        // alone.
        shadowOf(rebuilt).callOnActivityResult(12, Activity.RESULT_OK, null); // my_req_code 10 + the camera's 2
        idle();
        // The one photo fills 1 of the 3 ID slots.
        assertEquals("证件附件(1/3)", text(rebuilt, R.id.text_id));
    }

    /** 租务管理 → 业主合同 lists the owner contracts, each opening its detail. */
    @Test
    public void listOwnerContracts() throws Exception {
        login("decentralize_mode");
        house();
        String house = StubServer.str(StubServer.all("fs", "api/v1/houses").get(0), "id");
        // A request token is fetched first because the POST below sends it along with the
        // contract.
        String token = call("GET", "fs", "api/v2/requesttoken/get").getAsJsonObject("data").get("requestToken").getAsString();
        LocalDate today = LocalDate.now();
        // The end date is three years less one day from today, and the list must show exactly this
        // stored end_time.
        request("POST", "fs", "api/v1/housecontracts", token, "house", house, "owner_name", "钱七", "start_time", today.toString(),
                "end_time", today.plusYears(3).minusDays(1).toString(), "month_rental", "4000", "deposit", "0", "pay_method_f", "12");

        OwnerContractActivity list = open(OwnerContractActivity.class,
                new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.velnevia.missouririver.ui.activity.OwnerContractActivity"));
        // The list fills from the server, so the test waits for the owner's name to appear before
        // reading the row.
        waitFor("the contracts", () -> find(list.getWindow().getDecorView(), "钱七") != null);
        assertEquals("阳光小区3栋1单元502室", rowText(list, "钱七", R.id.tvAddr));
        assertEquals(today.plusYears(3).minusDays(1).toString(), rowText(list, "钱七", R.id.tvEndDate));
        clickRow(list, "钱七");
        // Tapping a row starts HetongDetailActivity, checked by the component of the started
        // Intent.
        assertEquals(HetongDetailActivity.class.getName(), next(list).getComponent().getClassName());
    }
}
