/*
 * Robolectric tests that drive MainActivity's box2 tab and its related activities by clicks, then
 * check both what the screen shows and what the fake server's store recorded. Each test arranges
 * its case by editing server.store() records or calling server helpers before or during the flow,
 * then logs in with a fixture phone. The click and the assertions are separated by settle(), and
 * store records are read back by index or as the last added element. The three helpers are shared:
 * workTab opens the tab, text reads a label and dialog returns the newest dialog's view.
 */
package test.jimei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Address;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Locale;

import test.jimei.activity.MainActivity;
import test.jimei.activity.shop.PostManageActivity;
import test.jimei.activity.work.ClockExamineActivity;
import test.jimei.activity.work.ClockInSettingActivity;
import test.jimei.activity.work.ScanQRCodeActivity;
import test.jimei.activity.work.TeamApplyActivity;
import test.jimei.backend.Store;
import test.jimei.fragment.shouYe.WorkFragment;

public class WorkTabTest extends AppTestBase {

    /**
     * The box2 click is followed by settle() so the tab's views exist before any test looks them
     * up by id.
     */
    private MainActivity workTab(String phone) {
        MainActivity main = loginToMain(phone);
        main.findViewById(R.id.box2).performClick();
        settle();
        return main;
    }

    /**
     * Throws ClassCastException if the id is not a TextView and NullPointerException if no view
     * under root has it.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Fails the test if the newest dialog has already been dismissed; each call re-reads the
     * latest dialog, so calling again after a click returns the dialog that click opened.
     */
    private static View dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return d.getWindow().getDecorView();
    }

    @Test
    public void modelSignsInThroughALocationFixAndSendsHerSessions() {
        MainActivity m = workTab(MODEL);
        // the tab asks for the location permission; the user allows it
        ShadowActivity.PermissionsRequest asked = shadowOf(m).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // Each 0 in the results array equals PackageManager.PERMISSION_GRANTED.
        m.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, 0});
        // what the device's geocoder answers for the fix
        Address a = new Address(Locale.CHINA);
        a.setAdminArea("上海市");
        a.setLocality("上海市");
        a.setSubLocality("黄浦区");
        a.setThoroughfare("南京东路");
        a.setSubThoroughfare("100号");
        a.setAddressLine(0, "上海市黄浦区南京东路100号");
        geocodes(WorkFragment.getInstance().mLocationClient, a);

        // Before tip2 is clicked, the status tap only shows this toast; after tip2 the same tap
        // goes on to sign in.
        m.findViewById(R.id.img_status).performClick();
        assertEquals("请阅读并同意《文化娱乐行业从业人员承诺书》", toast());
        m.findViewById(R.id.tip2).performClick();
        m.findViewById(R.id.img_status).performClick();
        // no fix yet: it waits for the device's position
        reportsFix(m, 31.2304, 121.4737, false);
        settle();
        assertEquals("集镁成功！", text(dialog(), R.id.tip_pls));
        // The newest sign-in is the last element of the list; 6 is the member id this test expects
        // for MODEL.
        Store.SignIn signed = server.store().signIns.get(server.store().signIns.size() - 1);
        assertEquals(6, signed.memberId);
        assertEquals("上海市黄浦区南京东路100号", signed.address);
        assertEquals(31.2304, signed.lat, 1e-6);
        assertEquals(View.VISIBLE, m.findViewById(R.id.cl_qiandao3).getVisibility());
        assertEquals("请耐心等待商家负责人审核", text(m.getWindow().getDecorView(), R.id.tip4));
        // The label joins admin area, locality and sub-locality: "上海市" + "上海市" + "黄浦区".
        assertEquals("上海市上海市黄浦区", text(m.getWindow().getDecorView(), R.id.tv_shop_address2));

        // the day's sales sessions
        m.findViewById(R.id.tv_sale_session).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View p = popup.getContentView();
        // Confirming with no row selected only toasts; nothing is posted and the popup stays open.
        p.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请选择销售场次", toast());
        RecyclerView rv = p.findViewById(R.id.agent_rv);
        // Row index 1 is the second row, which is stored and shown as "2场".
        tapRow(rv, 1);
        p.findViewById(R.id.btn_confirm).performClick();
        settle();
        assertEquals("2场", server.store().sessions.get(server.store().sessions.size() - 1).data);
        assertEquals("2场", text(m.getWindow().getDecorView(), R.id.tv_sale_session));
        assertFalse(popup.isShowing());
    }

    /**
     * getNextStartedActivityForResult consumes the pending scanner start, so each scan needs its
     * own tip_scan click first; peekNextStartedActivityForResult leaves that start in place.
     */
    private void scan(MainActivity m, String code) {
        Intent data = new Intent().putExtra("SCAN_RESULT", code);
        // The code travels back in the SCAN_RESULT extra with RESULT_OK, as the scanner's answer.
        shadowOf(m).receiveResult(shadowOf(m).getNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
        settle();
    }

    @Test
    public void modelJoinsATeamByItsQrCode() {
        MainActivity m = workTab(MODEL_NO_SHOP);
        m.findViewById(R.id.tip_scan).performClick();
        Intent scanner = shadowOf(m).peekNextStartedActivityForResult().intent;
        assertEquals(ScanQRCodeActivity.class.getName(), scanner.getComponent().getClassName());
        scan(m, "JMTEAM0001");
        // The question is built from the manager's name and the shop's name of team JMTEAM0001.
        assertEquals("你确定加入李经理的集镁一号店团队团队吗?", text(dialog(), R.id.tv_tip));
        dialog().findViewById(R.id.btn_yes).performClick();
        settle();
        assertEquals("申请加入团队成功！", text(dialog(), R.id.tv_tip));
        Store.Apply apply = server.store().applies.get(server.store().applies.size() - 1);
        assertEquals(8, apply.memberId);
        assertEquals(1, apply.teamId);
    }

    @Test
    public void aWrongQrCodeIsExplained() {
        MainActivity m = workTab(MODEL_NO_SHOP);
        m.findViewById(R.id.tip_scan).performClick();
        scan(m, "NOSUCHTEAM");
        assertEquals("当前二维码无效", text(dialog(), R.id.tv_tip));
        m.findViewById(R.id.tip_scan).performClick();
        scan(m, "JMTEAM0002"); // an agency team: not a shop manager's
        assertEquals("商家管理人信息不符合", text(dialog(), R.id.tv_tip));
        // The count is taken here so the failed join can be shown to add no apply record.
        int applies = server.store().applies.size();

        // 148: a model who already works for a shop
        server.store().entries.get(1).memberId = 8;
        m.findViewById(R.id.tip_scan).performClick();
        scan(m, "JMTEAM0001");
        dialog().findViewById(R.id.btn_yes).performClick();
        settle();
        assertEquals("申请加入团队失败，请重试", text(dialog(), R.id.tv_tip));
        assertEquals(applies, server.store().applies.size());
        // After the failure, the cl_qiandao1 section is still visible.
        assertEquals(View.VISIBLE, m.findViewById(R.id.cl_qiandao1).getVisibility());
    }

    @Test
    public void modelConfirmsHerSalaryWhenThePeriodEnds() {
        // The period is ended before login so the tab loads in its salary-confirmation state.
        server.endWorkPeriod(6);
        MainActivity m = workTab(MODEL);
        assertEquals(View.VISIBLE, m.findViewById(R.id.cl_confirm_salary).getVisibility());
        m.findViewById(R.id.tv_confirm_salary).performClick();
        settle();
        assertEquals("您在集镁一号店的工作周期已结束", text(dialog(), R.id.tv_tip));
        // Confirming is what sets quitTime on entry 1.
        assertNotNull(server.store().entries.get(1).quitTime);
        dialog().findViewById(R.id.tv_next).performClick();
        settle();
        // tv_next sends MainActivity back to position 0.
        assertEquals(0, m.getNowPos());
    }

    @Test
    public void addingAPositionNeedsAClockSettingFirst() {
        // With signSetting off, the add button opens a dialog instead of starting an activity.
        server.store().shops.get(0).signSetting = false;
        MainActivity m = workTab(DIRECTOR);
        m.findViewById(R.id.mc_add_pos_director).performClick();
        settle();
        assertNull(nextStarted());
        dialog().findViewById(R.id.tv_right_now).performClick();
        // tv_right_now starts ClockInSettingActivity; once signSetting is on, the same button
        // starts PostManageActivity.
        assertEquals(ClockInSettingActivity.class.getName(), nextStarted().getComponent().getClassName());
        server.store().shops.get(0).signSetting = true;
        m.findViewById(R.id.mc_add_pos_director).performClick();
        settle();
        assertEquals(PostManageActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void waitingListsReloadOnReWait() {
        login(BOSS);
        // Both lists are launched with no extras and reached again through their static instance
        // fields.
        ClockExamineActivity clocks = launch(ClockExamineActivity.class, null);
        RecyclerView rv = clocks.findViewById(R.id.rv);
        assertEquals(3, rv.getAdapter().getItemCount());
        // Status 1 on sign-in 4 removes it from the waiting list, so reWait drops the count from 3
        // to 2.
        server.store().signIns.get(4).status = 1;
        ClockExamineActivity.clockExamineActivity.reWait();
        settle();
        assertEquals(2, rv.getAdapter().getItemCount());

        TeamApplyActivity applies = launch(TeamApplyActivity.class, null);
        rv = applies.findViewById(R.id.rv);
        assertEquals(2, rv.getAdapter().getItemCount());
        // Status 2 on both applies empties the list, and tip_no_data becomes visible.
        server.store().applies.get(0).status = 2;
        server.store().applies.get(1).status = 2;
        TeamApplyActivity.teamApplyActivity.reWait();
        settle();
        assertEquals(0, rv.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, applies.findViewById(R.id.tip_no_data).getVisibility());
    }

    @Test
    public void aMockPositionSignsNoOneIn() {
        MainActivity m = workTab(MODEL);
        ShadowActivity.PermissionsRequest asked = shadowOf(m).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        m.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, 0});
        Address a = new Address(Locale.CHINA);
        a.setAddressLine(0, "上海市黄浦区南京东路100号");
        geocodes(WorkFragment.getInstance().mLocationClient, a);
        // The count is taken before the attempt; a mocked fix must leave it unchanged.
        int signIns = server.store().signIns.size();
        m.findViewById(R.id.tip2).performClick();
        m.findViewById(R.id.img_status).performClick();
        reportsFix(m, 31.2304, 121.4737, true);
        settle();
        assertEquals(signIns, server.store().signIns.size());
    }

    @Test
    public void aLateSignInWaitsForReviewAndASessionErrorPageClosesThePicker() {
        // isLate = 1 on sign-in 5 is read at login, so the tab already shows the review notice.
        server.store().signIns.get(5).isLate = 1;
        MainActivity m = workTab(MODEL_TODAY);
        assertEquals("请耐心等待商家负责人审核", text(m.getWindow().getDecorView(), R.id.tip4));

        // the gateway answers the session with an HTML page; no failure may go unhandled
        List<Throwable> crashes = uncaught();
        m.findViewById(R.id.tv_sale_session).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView rv = popup.getContentView().findViewById(R.id.agent_rv);
        tapRow(rv, 1);
        // failNext is set after the row is chosen and before confirm, so only the session post
        // gets the 500 HTML reply.
        server.failNext("signed/v2/addSignedSessions", 500, "<html>server error</html>");
        popup.getContentView().findViewById(R.id.btn_confirm).performClick();
        settle();
        assertFalse(popup.isShowing());
        // "[]" is the string form of an empty list, meaning nothing was thrown.
        assertEquals("[]", crashes.toString());
    }
}
