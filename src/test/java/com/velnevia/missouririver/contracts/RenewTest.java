/*
 * Renewal tests: a one-month tenant contract is seeded, the renewal form is opened from the
 * contract's detail screen with only the renew permission set, and the new term is filled in and
 * saved. The first test checks that the new term starts the day after the old one ends and gets
 * six bills of its own. The second test uses the collect-ahead option and checks that the first
 * renewal bill falls due five days before that start. The page order is fixed: the first
 * right_click leaves the opening page, and two more save the renewal.
 */
package com.velnevia.missouririver.contracts;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.velnevia.missouririver.R;
import com.velnevia.missouririver.application.MyApp;
import com.velnevia.missouririver.model.UserPerssion;
import com.velnevia.missouririver.mvcui.HetongDetailActivity;
import com.velnevia.missouririver.mvcui.XuzuActivity;

import org.junit.Test;

import java.time.LocalDate;
import java.util.List;

import stubserver.StubServer;

/** 分散式: a contract's detail → 续租 → a new term from the day after the old one ends, with its bills. */
public class RenewTest extends ContractTest {

    @Test
    public void renewForHalfAYear() throws Exception {
        login("decentralize_mode");
        house();
        String room = StubServer.str(StubServer.all("fs", "api/v1/rooms").get(0), "id");
        LocalDate today = LocalDate.now();
        // The old term ends the day before the same day next month, so the renewal starts exactly
        // one month from today.
        LocalDate end = today.plusMonths(1).minusDays(1);
        TenantContractListTest.contract(room, "张三", today, end);
        HetongDetailActivity detail = tenantDetail();
        MyApp.userPerssion = new UserPerssion();
        MyApp.userPerssion.customer_contract_renew = true;
        click(detail, R.id.tvRelet);
        XuzuActivity form = open(XuzuActivity.class, next(detail));
        // The three option labels are joined with spaces and compared in one assertion.
        assertEquals("普通合同 分段合同 租客信息", text(form, R.id.normal_hetong) + " " + text(form, R.id.fenduan_hetong) + " " + text(form, R.id.xinxi1));
        click(form, R.id.right_click);
        // The start date is filled in from the old contract's end plus one day, not typed in.
        assertEquals(end.plusDays(1).toString(), text(form, R.id.tvStartDate));
        // From end + 1 day to end + 6 months is six whole months, which is where the six bills
        // checked below come from.
        type(form, R.id.tvEndDate, end.plusMonths(6).toString());
        type(form, R.id.etRent, "1600");
        click(form, R.id.right_click);
        click(form, R.id.right_click);
        waitFor("the renewal saved", form::isFinishing);

        List<JsonObject> contracts = StubServer.all("fs", "api/v1/roomcontracts");
        assertEquals(2, contracts.size());
        // Index 0 is the seeded contract and index 1 is the renewal.
        JsonObject k = contracts.get(1);
        assertEquals("张三", StubServer.str(k, "customer_name"));
        assertEquals(end.plusDays(1).toString(), StubServer.str(k, "start_time"));
        // 月付 over six months at 1600, no second deposit
        long renewed = StubServer.all("fs", "api/v1/roomorders").stream().filter(b -> StubServer.str(b, "contract").equals(StubServer.str(k, "id"))).count();
        assertEquals(6, renewed);
    }

    /** The rent collected 5 days ahead on the renewal form: the new term's bills fall due 5 days before they start. */
    @Test
    public void renewalTakesTheChosenCollectionDay() throws Exception {
        login("decentralize_mode");
        house();
        LocalDate end = LocalDate.now().plusMonths(1).minusDays(1);
        TenantContractListTest.contract(StubServer.str(StubServer.all("fs", "api/v1/rooms").get(0), "id"), "张三", LocalDate.now(), end);
        HetongDetailActivity detail = tenantDetail();
        MyApp.userPerssion = new UserPerssion();
        MyApp.userPerssion.customer_contract_renew = true;
        click(detail, R.id.tvRelet);
        XuzuActivity form = open(XuzuActivity.class, next(detail));
        click(form, R.id.right_click);
        type(form, R.id.tvEndDate, end.plusMonths(6).toString());
        type(form, R.id.etRent, "1600");
        SignTenantContractTest.collectAhead(form);
        click(form, R.id.right_click);
        click(form, R.id.right_click);
        waitFor("the renewal saved", form::isFinishing);
        // The renewal's first bill is the one starting the day after the old end; get() throws
        // NoSuchElementException if no such bill exists.
        JsonObject bill = StubServer.all("fs", "api/v1/roomorders").stream().filter(b -> StubServer.str(b, "start_time").equals(end.plusDays(1).toString())).findFirst().get();
        // Five days before that start date, which matches the collect-ahead choice.
        assertEquals(end.plusDays(1).minusDays(5).toString(), StubServer.str(bill, "pay_date"));
    }
}
