/*
 * Exercises the lead screens: the dispatch centre list, the two-page add form, the detail with
 * assign, mark and sign, the edit screen, search, and the visitor form from the main menu. Leads
 * are posted straight to the stub with lead(), or entered through the forms. The tests then read
 * them back from StubServer or from the reopened screens. The private helpers find views by their
 * text, pick rows in list dialogs, and open the next screen. The next screen is opened from the
 * intent the previous one started, built through setup() and given a few looper frames. Leads of
 * both modes share one store and are told apart by their server value.
 */
package com.velnevia.missouririver.leads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.bills.BillsTest;
import com.velnevia.missouririver.mvcui.PaidActivity;
import com.velnevia.missouririver.mvcui.PaidDetailActivity;
import com.velnevia.missouririver.mvcui.PdAddCustomer;
import com.velnevia.missouririver.mvcui.PdDetailActivity;
import com.velnevia.missouririver.mvcui.PdEditActivity;
import com.velnevia.missouririver.mvcui.PdNewStatusActivity;
import com.velnevia.missouririver.mvcui.baseui.EasyActivity;
import com.velnevia.missouririver.myui.MainTest;
import com.velnevia.missouririver.ui.activity.AddDocumentaryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import stubserver.StubServer;

/** 派单中心 (PaidActivity) — add a customer, assign, mark, edit; the form's and the server's refusals. */
public class LeadsTest extends MainTest {

    /** "+" → the two-page form → the customer is listed under 待分配 with what was entered. */
    @Test
    public void addACustomerFromTheDispatchCentre() {
        PaidActivity paid = dispatchCentre();
        // The title's right button is the + that opens the form.
        PdAddCustomer form = next(paid, PdAddCustomer.class, () -> clickTitle(paid));
        // Page 1 takes the name, 先生, the phone, 紧急 and the source 来电. The title button then moves
        // to page 2.
        basicInfo(form, "张三", "13912345678");
        clickTitle(form);
        type(form, R.id.min_m, "2000");
        type(form, R.id.max_m, "3000");
        // Tapping 1年 fills length with 12 months.
        clickText(form, "1年");
        assertEquals("12", text(form, R.id.length));
        clickTitle(form);
        // The save is asynchronous, so the toast is polled.
        waitFor("the customer saved", () -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));

        JsonObject lead = StubServer.all("", "api/v1/customers").get(0);
        // 先生 is stored as male, 紧急 as urgency 2, and server as 0 under the 分散式 login.
        assertEquals("male", StubServer.str(lead, "sex"));
        assertEquals("2", StubServer.str(lead, "urgency"));
        assertEquals("12", StubServer.str(lead, "length"));
        assertEquals("0", StubServer.str(lead, "server"));
        // A fresh centre with the main screen's extras lists the lead, with 先生 added to the name.
        PaidActivity again = open(PaidActivity.class, paidIntent());
        waitFor("the new customer listed", () -> find(again, "张三先生") != null);
        // The source line joins the phone and the source with a slash.
        assertEquals("13912345678/来电", text(row(again, "张三先生"), R.id.source));
        // One 紧急 lead makes the 紧急 count 1.
        assertNotNull("the 紧急1 count", find(again, "紧急1"));
    }

    /** Detail → 分配 to a colleague → 标记 已带看 → the timeline; 客户详情 → 编辑 租住需求; 签约 → the decentral contract form. */
    @Test
    public void assignMarkAndEditALead() {
        int id = lead("李四", "13811112222");
        PaidActivity paid = dispatchCentre();
        waitFor("the lead listed", () -> find(paid, "李四女士") != null);
        PaidDetailActivity detail = next(paid, PaidDetailActivity.class, () -> row(paid, "李四女士").performClick());
        waitFor("the detail", () -> text(detail, R.id.source).startsWith("13811112222"));
        // 分配 opens the staff list dialog, and the colleague's row is picked by the text it shows.
        detail.findViewById(R.id.fenpei).performClick();
        waitFor("the staff list", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null && ShadowDialog.getLatestDialog().isShowing());
        pickRow("13800138000");
        // Once assigned, the name line ends with the new status 待处理, and the action layout is
        // shown.
        waitFor("the lead assigned", () -> text(detail, R.id.name).endsWith("待处理"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout).getVisibility());

        PdNewStatusActivity mark = next(detail, PdNewStatusActivity.class, () -> detail.findViewById(R.id.status).performClick());
        clickText(mark, "已带看");
        type(mark, R.id.edittext, "看了两套");
        clickTitle(mark);
        waitFor("the mark", () -> "标记成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject lead = StubServer.get("", "api/v1/customers", id);
        // 已带看 is stored as status 4, and the note goes into the logs as 标记为已带看 followed by the
        // note.
        assertEquals("4", StubServer.str(lead, "status"));
        assertTrue(StubServer.str(lead, "logs").contains("标记为已带看: 看了两套"));
        // The detail is reopened with the lead id as obj, so it loads the updated timeline.
        PaidDetailActivity reloaded = open(PaidDetailActivity.class, new Intent().putExtra("obj", String.valueOf(id)).putExtra("title", "进行中客户"));
        waitFor("the timeline", () -> find(reloaded, "标记为已带看: 看了两套") != null);

        PdDetailActivity info = next(reloaded, PdDetailActivity.class, () -> clickTitle(reloaded));
        // The 跟进人 line is matched as a prefix because more text may follow it.
        waitFor("the lead's fields", () -> find(info, "跟进人:     13800138000", true) != null);
        PdEditActivity edit = next(info, PdEditActivity.class, () -> info.findViewById(R.id.editHouseInfo).performClick());
        // The edit screen loads the needs asynchronously, and 西湖 is the address that lead()
        // posted.
        waitFor("the needs loaded", () -> edit.findViewById(R.id.address) != null && "西湖".equals(text(edit, R.id.address)));
        // A maximum of 1500 is below the posted minimum of 2000, so the server refuses and its
        // message is shown.
        type(edit, R.id.max_m, "1500");
        clickTitle(edit);
        waitFor("the server's refusal", () -> "最低租金不能高于最高租金".equals(ShadowToast.getTextOfLatestToast()));
        // 4500 is accepted and stored as max_rent.
        type(edit, R.id.max_m, "4500");
        clickTitle(edit);
        waitFor("the needs saved", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("4500", StubServer.str(StubServer.get("", "api/v1/customers", id), "max_rent"));

        // 签约 on the reloaded detail opens the 分散式 contract form.
        Intent sign = next(reloaded, () -> reloaded.findViewById(R.id.sign).performClick());
        assertEquals("com.velnevia.missouririver.mvcui.AddZukeActivity", screenOf(sign));
    }

    /** Search: 派单中心's search icon → 搜索客户姓名/手机号 → the lead found by its phone → its detail. */
    @Test
    public void searchALead() {
        lead("李四", "13811112222");
        lead("王五", "13933334444");
        PaidActivity paid = dispatchCentre();
        com.velnevia.missouririver.ui.activity.SearchActivity search = next(paid, com.velnevia.missouririver.ui.activity.SearchActivity.class,
                () -> paid.titleBar.findViewById(R.id.search_pic).performClick());
        // onSearch is called directly. The phone fragment matches only the second lead.
        search.onSearch("1393333");
        waitFor("the lead found", () -> find(search, "王五") != null);
        assertNull(find(search, "李四"));
        ViewGroup list = search.findViewById(R.id.rvContract);
        assertEquals(1, list.getChildCount());
        // The list's only child is either llItem itself or a wrapper that holds it.
        View row = list.getChildAt(0).getId() == R.id.llItem ? list.getChildAt(0) : list.getChildAt(0).findViewById(R.id.llItem);
        Intent detail = next(search, row::performClick);
        assertEquals(PaidDetailActivity.class.getName(), screenOf(detail));
        // The detail gets the lead id as a string in obj, and leads().get(1) is the second lead
        // created.
        assertEquals(String.valueOf(leads().get(1).get("id").getAsInt()), detail.getStringExtra("obj"));
    }

    /** The form refuses a missing name, a wrong phone and an unchosen urgency; without the permission "+" is refused. */
    @Test
    public void theFormAndThePermissionRefuse() {
        PaidActivity paid = dispatchCentre();
        PdAddCustomer form = next(paid, PdAddCustomer.class, () -> clickTitle(paid));
        // The form checks the name first, then a valid phone (seven digits fail), then the
        // urgency. Each refusal is a toast, and nothing is posted.
        clickTitle(form);
        assertEquals("请输入客户姓名", ShadowToast.getTextOfLatestToast());
        type(form, R.id.name, "王五");
        clickText(form, "女士");
        type(form, R.id.phone, "1391234");
        clickTitle(form);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(form, R.id.phone, "13912345678");
        clickTitle(form);
        assertEquals("请选择紧急程度", ShadowToast.getTextOfLatestToast());
        assertTrue(StubServer.all("", "api/v1/customers").isEmpty());

        // After employee(), a freshly opened centre refuses + and starts no screen.
        employee();
        PaidActivity refused = dispatchCentre();
        clickTitle(refused);
        assertEquals("抱歉,您没有添加客户的权限", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(refused).getNextStartedActivity());
    }

    /** 集中式: the leads of each mode stay apart; 签约 opens the central contract form. */
    @Test
    public void centralLeadsAndSigning() throws Exception {
        // This lead is posted under the 分散式 login, so it carries server 0 and must not show in the
        // 集中式 list.
        lead("赵六", "13711112222");
        login("centralize_mode");
        int id = lead("钱七", "13722223333");
        PaidActivity paid = dispatchCentre();
        waitFor("the central lead", () -> find(paid, "钱七女士") != null);
        assertNull(find(paid, "赵六女士"));
        // The stub's status changes before the detail opens, so the detail loads status 2.
        StubServer.update("", "api/v1/customers", id, java.util.Collections.singletonMap("status", "2"));
        PaidDetailActivity detail = open(PaidDetailActivity.class, new Intent().putExtra("obj", String.valueOf(id)));
        waitFor("the detail", () -> text(detail, R.id.source).startsWith("13722223333"));
        // CALL_PHONE is granted on the shadow application, so the call button can start
        // ACTION_CALL on the lead's phone.
        shadowOf(detail.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        Intent call = next(detail, () -> detail.findViewById(R.id.call).performClick());
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13722223333", call.getDataString());
        Intent sign = next(detail, () -> detail.findViewById(R.id.sign).performClick());
        // In 集中式, 签约 opens ZukeHetongActivity and passes the lead's name in a ContentValues under
        // EasyActivity.Key_Map.
        assertEquals("com.velnevia.missouririver.mvcui.hetong.ZukeHetongActivity", screenOf(sign));
        assertEquals("钱七", ((android.content.ContentValues) sign.getParcelableExtra(EasyActivity.Key_Map)).getAsString("name"));
    }

    /** Main "+" → 新访客 (集中式): the visitor form with a follow-up chosen: saved as that person's lead of the mode. */
    @Test
    public void addAVisitorFromTheMainScreen() throws Exception {
        login("centralize_mode");
        com.velnevia.missouririver.myui.MainActivityApp3 main = openMain();
        // The popup is opened. Its private listener is then fed the 新访客 item by reflection,
        // instead of a tap on the popup's row.
        main.findViewById(R.id.show_popupMenu).performClick();
        java.lang.reflect.Field menu = main.getClass().getDeclaredField("menu");
        java.lang.reflect.Field listener = main.getClass().getDeclaredField("onMenuItemClickListener");
        menu.setAccessible(true);
        listener.setAccessible(true);
        ((android.support.v7.widget.PopupMenu.OnMenuItemClickListener) listener.get(main))
                .onMenuItemClick(((android.support.v7.widget.PopupMenu) menu.get(main)).getMenu().findItem(R.id.new_visitor));
        // The listener has already started the form, so next needs no further action.
        AddDocumentaryActivity form = next(main, AddDocumentaryActivity.class, () -> { });
        tap(form, R.id.tvSave);
        // An empty form is refused on the name first.
        assertEquals("请填写客户姓名", ShadowToast.getTextOfLatestToast());
        type(form, R.id.etName, "周九");
        type(form, R.id.etTel, "13566667777");
        tap(form, R.id.llSex);
        pickItem("女");
        tap(form, R.id.llFrom);
        pickItem("微信");
        tap(form, R.id.tvSave);
        // With the name, sex and source given, the urgency is the next field refused.
        assertEquals("请选择客户紧急程度", ShadowToast.getTextOfLatestToast());
        tap(form, R.id.llPriority);
        pickItem("紧急");
        // The priority dialog is kept so the wait can tell it apart from the staff dialog, whose
        // list loads later.
        android.app.Dialog priority = ShadowDialog.getLatestDialog();
        tap(form, R.id.llFollowUser);
        waitFor("the staff", () -> ShadowDialog.getLatestDialog() != priority
                && ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.lvList) != null);
        pickItem("13800138000");
        tap(form, R.id.tvSave);
        waitFor("the visitor saved", form::isFinishing);

        JsonObject lead = leads().get(0);
        assertEquals("周九", StubServer.str(lead, "name"));
        // server 1 marks the 集中式 mode, and 紧急 is urgency 2. A lead with a follow-up person starts
        // as 待处理 under that person.
        assertEquals("1", StubServer.str(lead, "server"));
        assertEquals("2", StubServer.str(lead, "urgency"));
        assertEquals("待处理", StubServer.str(lead, "status_display"));
        assertEquals("13800138000", StubServer.str(lead, "operator_name"));
    }

    /** A demand tag tapped a second time is deselected, and the visitor is saved without it. */
    @Test
    public void aDemandTappedTwiceIsNotSaved() throws Exception {
        AddDocumentaryActivity form = open(AddDocumentaryActivity.class, new Intent());
        type(form, R.id.etName, "吴十");
        type(form, R.id.etTel, "13566668888");
        tap(form, R.id.llSex);
        pickItem("男");
        tap(form, R.id.llFrom);
        pickItem("微信");
        tap(form, R.id.llPriority);
        pickItem("紧急");
        ViewGroup demands = form.findViewById(R.id.tflDemand);
        // The first tap on the first tag selects it, and the second deselects it.
        demands.getChildAt(0).performClick();
        demands.getChildAt(0).performClick();
        tap(form, R.id.tvSave);
        waitFor("the visitor saved", form::isFinishing);
        // No tag is left, so the visitor is saved with no house type.
        assertEquals("", StubServer.str(leads().get(0), "house_type"));
    }

    // ------------------------------------------------------------------ helpers

    /** A click as the user makes it: ButterKnife's listener takes the next one only after the looper ran. */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Taps the row showing this text in the single-choice list (DialogUtil.showSingleList). */
    private static void pickItem(String text) {
        assertNotNull("a list dialog", ShadowDialog.getLatestDialog());
        // Each row's view is made from the adapter and matched on tvContent. performItemClick then
        // fires the list's listener for that position, as a tap would.
        ListView list = ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.lvList);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View item = list.getAdapter().getView(i, null, list);
            if (text.equals(((TextView) item.findViewById(R.id.tvContent)).getText().toString())) {
                list.performItemClick(item, i, i);
                idle();
                return;
            }
        }
        // A missing row fails the test instead of leaving the dialog open.
        throw new AssertionError("no row " + text);
    }

    /** The main screen's card 派单中心, as the main screen opens it. */
    private PaidActivity dispatchCentre() {
        Intent intent = openCard(openMain(), "派单中心");
        PaidActivity paid = open(PaidActivity.class, intent);
        // Lets posted work and short delays run after the centre opens.
        frames();
        return paid;
    }

    private static Intent paidIntent() {
        // These are the extras PaidActivity gets from the main screen: its title and the + icon on
        // the right.
        return new Intent().putExtra("title", "派单中心").putExtra("right_icon", R.drawable.titlebar_adding);
    }

    /** A lead as PdAddCustomer posts it, in the mode logged in. */
    private static int lead(String name, String phone) {
        // The mode is read from saved preferences. centralize_mode posts server 1 and anything
        // else posts server 0, which is the value each mode's list keeps apart.
        String mode = "centralize_mode".equals(prefs().getString("sys_mode", "")) ? "1" : "0";
        try {
            // Posted straight to the stub with urgency 1 and a 2000 to 3000 rent range. The new id
            // comes back under data.id.
            return BillsTest.call("POST", "fs", "api/v1/customers", null, "name", name, "sex", "female", "phone", phone, "urgency", "1",
                    "source", "2", "address", "西湖", "min_rent", "2000", "max_rent", "3000", "server", mode).getAsJsonObject("data").get("id").getAsInt();
        } catch (Exception e) {
            // The checked exception is turned into a test failure.
            throw new AssertionError(e);
        }
    }

    private static void basicInfo(Activity form, String name, String phone) {
        type(form, R.id.name, name);
        clickText(form, "先生");
        type(form, R.id.phone, phone);
        clickText(form, "紧急");
        form.findViewById(R.id.source).performClick();
        pickRow("来电");
    }

    private static void frames() {
        // Five steps of 20 ms, 100 ms in all, let posted callbacks and short delays run in order.
        for (int i = 0; i < 5; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private static void clickTitle(EasyActivity activity) {
        // The title's right container is each screen's main action: +, next or save.
        activity.titleBar.findViewById(R.id.right_container).performClick();
        idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View find(Activity activity, String text) {
        return find(activity, text, false);
    }

    /** The view showing this text (whole, or as its beginning when prefix), after a layout pass. */
    private static View find(Activity activity, String text, boolean prefix) {
        View root = activity.getWindow().getDecorView();
        layout(root);
        return find(root, text, prefix);
    }

    private static View find(View v, String text, boolean prefix) {
        // Depth-first, and the first match wins. A view's own text is checked before its
        // children's.
        if (v instanceof TextView) {
            String t = ((TextView) v).getText().toString();
            if (prefix ? t.startsWith(text) : t.equals(text)) return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text, prefix);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static void clickText(Activity activity, String text) {
        View v = find(activity, text);
        if (v == null) throw new AssertionError("no view shows " + text);
        v.performClick();
        idle();
    }

    /** The list row (child of the RecyclerView) showing this text. */
    private static View row(Activity activity, String text) {
        View v = find(activity, text);
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** Picks the row with this text in the list dialog shown last (HintDialog.getListDialog). */
    private static void pickRow(String text) {
        // Unlike pickItem, this dialog's items are the row texts themselves, so getItem is
        // compared.
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (String.valueOf(list.getAdapter().getItem(i)).equals(text)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static Intent next(Activity from, Runnable action) {
        action.run();
        idle();
        // The started intent is taken after idling, and a click that starts nothing fails here.
        Intent intent = MainTest.next(from);
        assertNotNull("a screen opened by " + from.getClass().getSimpleName(), intent);
        return intent;
    }

    private static <T extends Activity> T next(Activity from, Class<T> screen, Runnable action) {
        Intent intent = next(from, action);
        assertEquals(screen.getName(), screenOf(intent));
        // The screen is built with the intent and taken through create, start and resume. frames
        // then lets its first loads begin.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        frames();
        return activity;
    }

    static List<JsonObject> leads() {
        // Leads of both modes are in one store, in creation order.
        return StubServer.all("", "api/v1/customers");
    }
}
