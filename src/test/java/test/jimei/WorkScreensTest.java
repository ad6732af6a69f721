/*
 * Robolectric tests for the work-tab screens: the check-in statistics calendar, the three
 * sales-session lists and their confirm and refuse actions, entry records and details, agent
 * teams, monthly achievement totals, sign-in review and team applications. Dates are computed
 * relative to today, and the seeded sign-ins at one to five days ago drive the per-day states that
 * assertDays expects. fromWorkCard opens screens the way a user would from a logged-in work tab,
 * while pull drives the refresh layouts and advances the main looper so their animations end.
 * failNext makes the server's next call to a path fail, and uncaught collects any crash so tests
 * can check that none happened.
 */
package test.jimei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import test.jimei.activity.MainActivity;
import test.jimei.activity.wode.MyFamilyActivity;
import test.jimei.activity.work.AgentDirectorAchievementActivity;
import test.jimei.activity.work.CheckInStatisticsActivity;
import test.jimei.activity.work.ClockExamineActivity;
import test.jimei.activity.work.CompanyAchievementActivity;
import test.jimei.activity.work.EntryDetailActivity;
import test.jimei.activity.work.EntryRecordActivity;
import test.jimei.activity.work.SalesSessionsActivity;
import test.jimei.activity.work.TeamApplyActivity;
import test.jimei.activity.work.TeamChargeAboutAgentActivity;
import test.jimei.activity.work.TeamMemberActivity;
import test.jimei.adapter.PassedSalesSessionsAdapter;
import test.jimei.adapter.RefusedSalesSessionsAdapter;
import test.jimei.adapter.WaitPassSalesSessionsAdapter;
import test.jimei.backend.Store;
import test.jimei.fragment.salesSessions.PassedSalesSessionsFragment;
import test.jimei.fragment.salesSessions.RefusedSalesSessionsFragment;
import test.jimei.fragment.salesSessions.WaitPassSalesSessionsFragment;
import test.jimei.util.PreferenceHelper;

public class WorkScreensTest extends AppTestBase {

    /**
     * JUnit 4 creates a new instance for each test method, so each test computes its dates from
     * its own reading of today.
     */
    private final LocalDate today = LocalDate.now();

    @Test
    public void modelStatisticsShowTheMonthAndTheNextMonthRefetches() {
        login(MODEL);
        // the current employment starts on the 1st of the month before the one holding the refused sign-in (D-5)
        YearMonth entryMonth = YearMonth.from(today.minusDays(5)).minusMonths(1);
        synchronized (server.store()) {
            server.store().entries.get(1).entryTime = entryMonth.atDay(1) + " 09:00:00";
        }
        CheckInStatisticsActivity a = launch(CheckInStatisticsActivity.class, statisticsOf(6));

        assertEquals(title(entryMonth), text(a, R.id.tv_year_month));
        // Days since entry are counted inclusively: from the 1st of the entry month through today,
        // plus one.
        assertEquals(String.valueOf(ChronoUnit.DAYS.between(entryMonth.atDay(1), today) + 1), text(a, R.id.tv_yrz_day));
        assertEquals("10", text(a, R.id.tv_left_day));
        // The entry day's cell is marked with the entry label.
        assertEquals("入职", ((TextView) cell(a, entryMonth.atDay(1)).findViewById(R.id.tv_item)).getText().toString());
        // Days of the entry month that lie before today are checked against the seeded sign-ins.
        assertDays(a, entryMonth);

        // The next month is fetched again, so its days carry their own sign-in states.
        a.findViewById(R.id.img_next_month).performClick();
        settle();
        assertEquals(title(entryMonth.plusMonths(1)), text(a, R.id.tv_year_month));
        assertDays(a, entryMonth.plusMonths(1));

        // Tapping the refused day shows its reason and the unfilled sales-session text.
        cell(a, today.minusDays(5)).performClick();
        settle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_refuse_reason).getVisibility());
        assertEquals("定位不在店内", text(a, R.id.tv_refuse_reason));
        assertEquals("未填写", text(a, R.id.tv_sale_session));
    }

    @Test
    public void waitingSessionsAreConfirmedOrSentBackWithARemark() throws Exception {
        // The director opens the sales-session screen from the work card.
        SalesSessionsActivity a = launch(SalesSessionsActivity.class, fromWorkCard(DIRECTOR, R.id.mc_sales_sessions));
        RecyclerView wait = list(WaitPassSalesSessionsFragment.getInstance().getView());
        // The waiting list opens with two sessions in this order.
        assertEquals(Arrays.asList("小雅", "小美"), names(wait));

        wait.getChildAt(0).findViewById(R.id.tv_refuse).performClick();
        Dialog remark = ShadowDialog.getLatestDialog();
        // An empty remark is refused with a toast, and the session stays at status 0 on the
        // server.
        remark.findViewById(R.id.btn_yes).performClick();
        settle();
        assertEquals("请输入备注内容", toast());
        assertEquals(0, server.store().sessions.get(3).status);
        ((EditText) remark.findViewById(R.id.et_reason)).setText("场次不对");
        remark.findViewById(R.id.btn_yes).performClick();
        settle();
        assertFalse(remark.isShowing());
        // Once the remark is sent, the refused row leaves the waiting list.
        assertEquals(Arrays.asList("小美"), names(wait));
        a.findViewById(R.id.cl_refused).performClick();
        // The refused tab selects page 2 of the pager.
        assertEquals(2, ((ViewPager) a.findViewById(R.id.vp)).getCurrentItem());
        RecyclerView refused = list(RefusedSalesSessionsFragment.getInstance().getView());
        // The refused list now holds the new refusal above the existing one, with its remark.
        assertEquals(Arrays.asList("小雅", "小美"), names(refused));
        assertEquals("场次不对", ((TextView) refused.getChildAt(0).findViewById(R.id.tv_refuse_reason)).getText().toString());

        a.findViewById(R.id.cl_wait_pass).performClick();
        wait.getChildAt(0).findViewById(R.id.tv_confirm).performClick();
        settle();
        // The confirm button opens a confirmation dialog; its own confirm button sends the
        // request.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        settle();
        assertEquals(Arrays.asList(), names(wait));
        a.findViewById(R.id.cl_passed).performClick();
        RecyclerView passed = list(PassedSalesSessionsFragment.getInstance().getView());
        // The passed list shows the session counts of both passed rows.
        assertEquals(Arrays.asList("1场", "2场"), texts(passed, R.id.tv_times));
    }

    @Test
    public void twoWaitingSessionsConfirmedBeforeEitherAnswerBothLeaveTheList() {
        launch(SalesSessionsActivity.class, fromWorkCard(DIRECTOR, R.id.mc_sales_sessions));
        RecyclerView wait = list(WaitPassSalesSessionsFragment.getInstance().getView());
        // Both confirms are tapped before settle runs, so both requests are pending together and
        // each row's removal is applied after the other's.
        wait.getChildAt(0).findViewById(R.id.tv_confirm).performClick();
        wait.getChildAt(1).findViewById(R.id.tv_confirm).performClick();
        settle();
        assertEquals(Arrays.asList(), names(wait));
    }

    @Test
    public void salesSessionListsAndAConfirmSurviveAnErrorPage() {
        List<Throwable> crashes = uncaught();
        launch(SalesSessionsActivity.class, fromWorkCard(DIRECTOR, R.id.mc_sales_sessions));
        for (Fragment f : Arrays.<Fragment>asList(WaitPassSalesSessionsFragment.getInstance(),
                PassedSalesSessionsFragment.getInstance(), RefusedSalesSessionsFragment.getInstance())) {
            // Each list's next fetch returns HTTP 500 with HTML; after the pull the list still
            // shows its earlier rows.
            server.failNext("signed/v2/getSignedSessionsList", 500, "<html>server error</html>");
            pull(f.getView(), R.id.refresh_view, false);
            assertFalse(names(list(f.getView())).isEmpty());
        }
        RecyclerView wait = list(WaitPassSalesSessionsFragment.getInstance().getView());
        // The confirm request fails with an empty 500 body.
        server.failNext("signed/v2/confirmSignedSessions", 500, "");
        wait.getChildAt(0).findViewById(R.id.tv_confirm).performClick();
        settle();
        // The failure dialog appears, and both rows stay in the waiting list.
        assertEquals("操作失败，请重试", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tip_pls)).getText().toString());
        assertEquals(Arrays.asList("小雅", "小美"), names(wait));
        assertEquals(Arrays.asList(), crashes);
    }

    @Test
    public void salesSessionListsPageAgainAfterARefreshOrAReload() {
        // Ten extra sessions per status, on top of the seeded ones: two waiting, and one each
        // passed and refused.
        addSessions(0, 10);
        addSessions(1, 10);
        addSessions(2, 10);
        launch(SalesSessionsActivity.class, fromWorkCard(DIRECTOR, R.id.mc_sales_sessions));
        View wait = WaitPassSalesSessionsFragment.getInstance().getView();
        View passed = PassedSalesSessionsFragment.getInstance().getView();
        View refused = RefusedSalesSessionsFragment.getInstance().getView();
        // the last page, then a pull to refresh: page 1 again without the "no more" footer, and page 2 loads
        for (View v : Arrays.asList(wait, passed, refused)) {
            // With a page size of 10, a second page completes the list: 10 + 2 = 12 waiting rows,
            // and 10 + 1 = 11 for the other two.
            assertPages(v, v == wait ? 12 : 11);
            pull(v, R.id.refresh_view, false);
            // After a refresh, the list is back on page 1 with the footer hidden, and loading more
            // works again.
            assertPages(v, v == wait ? 12 : 11);
        }
        // the last page, then a confirm or a remark reloads the list: page 2 loads again
        list(wait).getChildAt(0).findViewById(R.id.tv_confirm).performClick();
        settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        settle();
        // A confirm moves one waiting session to passed, so its reloaded list pages to 12.
        assertPages(passed, 12);
        list(wait).getChildAt(0).findViewById(R.id.tv_refuse).performClick();
        Dialog remark = ShadowDialog.getLatestDialog();
        ((EditText) remark.findViewById(R.id.et_reason)).setText("场次不对");
        remark.findViewById(R.id.btn_yes).performClick();
        settle();
        // A refusal moves one waiting session to refused, so its reloaded list also pages to 12.
        assertPages(refused, 12);
    }

    /** Page 1 shows 10 rows and no footer; loading more shows the last page's rows and the footer. */
    private static void assertPages(View list, int rows) {
        RecyclerView rv = list(list);
        // The adapter counts its footer as an item, so one is subtracted to get the row count.
        assertEquals(10, rv.getAdapter().getItemCount() - 1);
        assertEquals(View.GONE, footer(rv).getVisibility());
        // Loading more brings in the last page and shows the "no more" footer.
        pull(list, R.id.refresh_view, true);
        assertEquals(rows, rv.getAdapter().getItemCount() - 1);
        assertEquals(View.VISIBLE, footer(rv).getVisibility());
    }

    private static View footer(RecyclerView rv) {
        // Each of the three adapters exposes its own footerView; an adapter of any other type
        // fails the cast on the last branch.
        Object a = rv.getAdapter();
        return a instanceof WaitPassSalesSessionsAdapter ? ((WaitPassSalesSessionsAdapter) a).footerView
                : a instanceof PassedSalesSessionsAdapter ? ((PassedSalesSessionsAdapter) a).footerView
                : ((RefusedSalesSessionsAdapter) a).footerView;
    }

    /** Adds n sessions of shop 1 with that status, older than the seeded ones. */
    private void addSessions(int status, int n) {
        synchronized (server.store()) {
            for (int i = 0; i < n; i++) {
                Store.Session s = new Store.Session();
                // Ids start at 100 plus the list's current size and rise by one for each session
                // added.
                s.id = 100 + server.store().sessions.size();
                // Each session belongs to member 6 in shop 1, with the status given and a
                // one-session count in its data.
                s.memberId = 6;
                s.shopId = 1;
                s.status = status;
                s.data = "1场";
                s.day = s.createTime = "2000-01-0" + i + " 00:00:00";
                server.store().sessions.add(s);
            }
        }
    }

    @Test
    public void entryRecordDetailAndSalaryConfirmReturnToTheHomeTab() {
        MainActivity main = loginToMain(MODEL);
        // Ending member 6's work period on the server makes the entry detail offer the salary
        // confirmation.
        server.endWorkPeriod(6);
        main.findViewById(R.id.box2).performClick();
        settle();
        main.findViewById(R.id.tv_to_entry_record).performClick();
        IntentForResult toRecord = shadowOf(main).getNextStartedActivityForResult();
        EntryRecordActivity record = launch(EntryRecordActivity.class, toRecord.intent);
        RecyclerView rv = (RecyclerView) record.findViewById(R.id.rv);

        // The second record is not linked to this member, so tapping it only shows a toast.
        rv.getChildAt(1).performClick();
        assertEquals("未关联该入职记录", toast());
        rv.getChildAt(0).performClick();
        IntentForResult toDetail = shadowOf(record).getNextStartedActivityForResult();
        // The detail is started for a result under request code 999.
        assertEquals(999, toDetail.requestCode);
        EntryDetailActivity detail = launch(EntryDetailActivity.class, toDetail.intent);
        assertEquals("集镁一号店入职详情", text(detail, R.id.tv_title));
        assertEquals("王老板", text(detail, R.id.tv_team_leader));
        assertEquals("钱经纪", text(detail, R.id.tv_agent_drector_name));
        // The confirmation section is visible because the period has ended.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.cl4).getVisibility());

        detail.findViewById(R.id.tv_confirm).performClick();
        settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_next).performClick();
        // Confirming finishes the detail with RESULT_OK.
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // The stored shop id is reset to 0, and the server records a quit time on the entry.
        assertEquals(0, PreferenceHelper.readInt(RuntimeEnvironment.getApplication(), "USER_FILE", "SHOP_ID"));
        assertNotNull(server.store().entries.get(1).quitTime);

        // Results are passed back one level at a time: the record screen finishes on the detail's
        // OK, and its result code returns the main screen to the home tab at position 0.
        shadowOf(record).receiveResult(toDetail.intent, Activity.RESULT_OK, null);
        assertTrue(record.isFinishing());
        shadowOf(main).receiveResult(toRecord.intent, shadowOf(record).getResultCode(), null);
        settle();
        assertEquals(0, main.getNowPos());
    }

    @Test
    public void entryRecordsLoadAFailedPageAgainAndADetailThatFailsStaysOpen() {
        login(MODEL);
        synchronized (server.store()) {
            for (int i = 0; i < 10; i++) {
                Store.Entry e = new Store.Entry();
                e.id = 10 + i;
                e.memberId = 6;
                e.shopId = 1;
                // Ten past entries, each five days long, spaced ten days apart and starting 400
                // days back, so they sort after the seeded ones.
                e.entryTime = today.minusDays(400 + 10 * i) + " 10:00:00";
                e.endTime = e.quitTime = today.minusDays(395 + 10 * i) + " 10:00:00";
                server.store().entries.add(e);
            }
        }
        EntryRecordActivity record = launch(EntryRecordActivity.class, new Intent(RuntimeEnvironment.getApplication(), EntryRecordActivity.class));
        RecyclerView rv = (RecyclerView) record.findViewById(R.id.rv);
        // Collection starts after the launch, so it covers the paging and the failed detail.
        List<Throwable> crashes = uncaught();
        assertEquals(11, rv.getAdapter().getItemCount());
        // A 500 whose body is JSON makes the screen toast that message.
        server.failNext("team/v2/getEntryLogList", 500, "{\"code\":500,\"message\":\"服务器繁忙\"}");
        pull(record.getWindow().getDecorView(), R.id.refresh_view, true);
        assertEquals("服务器繁忙", toast());
        // The same load-more after the failure gets the page it missed, taking the count from 11
        // to 13.
        pull(record.getWindow().getDecorView(), R.id.refresh_view, true);
        assertEquals(13, rv.getAdapter().getItemCount());
        server.failNext("team/v2/getEntryLogList", 504, "<html>gateway timeout</html>");
        // A refresh answered by an HTML 504 keeps the 13 rows already shown.
        pull(record.getWindow().getDecorView(), R.id.refresh_view, false);
        assertEquals(13, rv.getAdapter().getItemCount());

        while (nextStarted() != null) ;
        server.failNext("team/v2/getEntryLogDetails", 504, "");
        EntryDetailActivity detail = launch(EntryDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EntryDetailActivity.class).putExtra("id", 3));
        detail.findViewById(R.id.img_call).performClick();
        detail.findViewById(R.id.tv_to_im).performClick();
        assertNull(nextStarted());
        assertEquals(Arrays.asList(), crashes);
    }

    @Test
    public void agentBossOpensATeamAndAMembersStatistics() {
        TeamChargeAboutAgentActivity agents = launch(TeamChargeAboutAgentActivity.class, fromWorkCard(AGENT, R.id.mc_team_agent));
        RecyclerView rv = (RecyclerView) agents.findViewById(R.id.rv);
        // The agency boss sees two agents on the team screen.
        assertEquals(Arrays.asList("钱经纪", "孙商务"), names(rv));

        rv.getChildAt(0).performClick();
        TeamMemberActivity team = launch(TeamMemberActivity.class, nextStarted());
        assertEquals("钱经纪团队", text(team, R.id.tv_title));
        RecyclerView members = (RecyclerView) team.findViewById(R.id.rv);
        // The first row of the team list carries a count of 2.
        assertEquals("2", ((TextView) members.getChildAt(0).findViewById(R.id.tv_sum)).getText().toString());
        assertEquals("小雅", ((TextView) members.getChildAt(2).findViewById(R.id.tv_name)).getText().toString());

        members.getChildAt(2).performClick();
        Intent toStatistics = nextStarted();
        // Tapping a member row opens statistics for member 7.
        assertEquals(7, toStatistics.getIntExtra("memberId", 0));
        CheckInStatisticsActivity statistics = launch(CheckInStatisticsActivity.class, toStatistics);
        // Viewed this way, statistics show the summary block with two day counts.
        assertEquals(View.VISIBLE, statistics.findViewById(R.id.cl1).getVisibility());
        assertEquals("11", text(statistics, R.id.tv_day1));
        assertEquals("20", text(statistics, R.id.tv_day2));
    }

    @Test
    public void achievementTotalOfAPickedMonth() {
        CompanyAchievementActivity a = launch(CompanyAchievementActivity.class, fromWorkCard(AGENT, R.id.mc_achievement_agent));
        // The month holding the day 21 days ago, in YearMonth's year-dash-month form, which the
        // picker's displayed values are compared against.
        String paidMonth = YearMonth.from(today.minusDays(21)).toString();

        a.findViewById(R.id.tv_date).performClick();
        View father = a.findViewById(R.id.father);
        NumberPicker months = (NumberPicker) father.findViewWithTag("optionspicker_options1");
        // The picker is set to the index of that month's label among its displayed values.
        months.setValue(Arrays.asList(months.getDisplayedValues()).indexOf(paidMonth));
        father.findViewWithTag("optionspicker_submit").performClick();
        settle();
        // The month total, which also appears in row 1, while row 2 shows zero.
        assertEquals("4100.00", text(a, R.id.tv_achievement));
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.rv);
        assertEquals("4100.00", ((TextView) rv.getChildAt(1).findViewById(R.id.tv_money)).getText().toString());
        assertEquals("0.00", ((TextView) rv.getChildAt(2).findViewById(R.id.tv_money)).getText().toString());

        rv.getChildAt(1).performClick();
        Intent next = nextStarted();
        assertEquals(AgentDirectorAchievementActivity.class.getName(), next.getComponent().getClassName());
        // Tapping row 1 opens the director's achievement screen with the agent and team ids.
        assertEquals(4, next.getIntExtra("agentId", 0));
        assertEquals(2, next.getIntExtra("teamId", 0));
    }

    @Test
    public void achievementRefreshKeepsThePickedMonthAndAMissingCreationTimePicksThisMonth() {
        synchronized (server.store()) {
            // Clearing the creation time on member index 2 makes the month picker offer only the
            // current month.
            server.store().members.get(2).createTime = null;
        }
        List<Throwable> crashes = uncaught();
        CompanyAchievementActivity a = launch(CompanyAchievementActivity.class, fromWorkCard(AGENT, R.id.mc_achievement_agent));
        a.findViewById(R.id.tv_date).performClick();
        // Submitting without moving the wheel picks its only entry.
        a.findViewById(R.id.father).findViewWithTag("optionspicker_submit").performClick();
        settle();
        assertEquals(monthLabel(YearMonth.from(today)), text(a, R.id.tv_date));

        // A creation time 200 days back makes the picker list earlier months on the next launch.
        PreferenceHelper.write(RuntimeEnvironment.getApplication(), "USER_FILE", "CREATE_TIME", today.minusDays(200) + " 10:00:00");
        a = launch(CompanyAchievementActivity.class, new Intent(RuntimeEnvironment.getApplication(), CompanyAchievementActivity.class));
        YearMonth paid = YearMonth.from(today.minusDays(21));
        a.findViewById(R.id.tv_date).performClick();
        View father = a.findViewById(R.id.father);
        NumberPicker months = (NumberPicker) father.findViewWithTag("optionspicker_options1");
        months.setValue(Arrays.asList(months.getDisplayedValues()).indexOf(paid.toString()));
        father.findViewWithTag("optionspicker_submit").performClick();
        settle();
        // A refresh after picking keeps the picked month and its total.
        pull(a.getWindow().getDecorView(), R.id.refreshLayout, false);
        assertEquals(monthLabel(paid), text(a, R.id.tv_date));
        assertEquals("4100.00", text(a, R.id.tv_achievement));

        // A failed refresh ends the refresh gesture, leaving the layout in the None state.
        server.failNext("wallet/v2/getTeamMemberCompanyList", 504, "<html>gateway timeout</html>");
        pull(a.getWindow().getDecorView(), R.id.refreshLayout, false);
        assertEquals(RefreshState.None, ((SmartRefreshLayout) a.findViewById(R.id.refreshLayout)).getState());
        assertEquals(Arrays.asList(), crashes);
    }

    @Test
    public void statisticsThatFailToLoadShowTheMessageAndCloseTheWaitDialog() {
        login(MODEL);
        List<Throwable> crashes = uncaught();
        // HTTP 200 carrying an error code in JSON: the message is toasted and the wait dialog
        // closes.
        server.failNext("signed/v2/getMemberSigned", 200, "{\"code\":404,\"message\":\"用户不存在\"}");
        launch(CheckInStatisticsActivity.class, statisticsOf(6));
        assertEquals("用户不存在", toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // An HTML 500 also closes the wait dialog, without a crash.
        server.failNext("signed/v2/getMemberSigned", 500, "<html>internal error</html>");
        launch(CheckInStatisticsActivity.class, statisticsOf(6));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Arrays.asList(), crashes);
    }

    @Test
    public void statisticsOfAMonthLastYearMarkEveryUnsignedDayMissed() {
        login(MODEL_TODAY);
        YearMonth lastYear = YearMonth.from(today).minusYears(1);
        synchronized (server.store()) {
            // The entry is moved to the 1st of the same month last year, so the screen opens on
            // that month.
            server.store().entries.get(2).entryTime = lastYear.atDay(1) + " 09:00:00";
        }
        CheckInStatisticsActivity a = launch(CheckInStatisticsActivity.class, statisticsOf(7));
        assertEquals(title(lastYear), text(a, R.id.tv_year_month));
        // Every day of that month lies far more than five days back, so assertDays expects each
        // one to be marked missed.
        assertDays(a, lastYear);
    }

    @Test
    public void statisticsOfAnEntryThisMonthShowTheNextMonthAsPaged() {
        login(MODEL_TODAY);
        YearMonth next = YearMonth.from(today).plusMonths(1);
        synchronized (server.store()) {
            // The employment runs from the 1st of this month to the end of next month, and a
            // signed check-in is added on the 1st of next month.
            server.store().entries.get(2).entryTime = today.withDayOfMonth(1) + " 09:00:00";
            server.store().entries.get(2).endTime = next.atEndOfMonth() + " 09:00:00";
            Store.SignIn signIn = new Store.SignIn();
            signIn.memberId = 7;
            signIn.status = 1;
            signIn.signTime = next.atDay(1) + " 19:30:00";
            server.store().signIns.add(signIn);
        }
        CheckInStatisticsActivity a = launch(CheckInStatisticsActivity.class, statisticsOf(7));
        a.findViewById(R.id.img_next_month).performClick();
        settle();
        assertEquals(title(next), text(a, R.id.tv_year_month));
        // Paging forward shows that check-in as signed on its cell.
        assertEquals(View.VISIBLE, cell(a, next.atDay(1)).findViewById(R.id.img_assign).getVisibility());
    }

    @Test
    public void agentListAndTeamMembersSurviveFailedRefreshes() {
        TeamChargeAboutAgentActivity agents = launch(TeamChargeAboutAgentActivity.class, fromWorkCard(AGENT, R.id.mc_team_agent));
        List<Throwable> crashes = uncaught();
        server.failNext("team/v2/getBossLookAgentList", 500, "{\"code\":500,\"message\":\"服务器繁忙\"}");
        pull(agents.getWindow().getDecorView(), R.id.refresh_view, false);
        assertEquals(RefreshState.None, ((SmartRefreshLayout) agents.findViewById(R.id.refresh_view)).getState());
        server.failNext("team/v2/getBossLookAgentList", 504, "");
        pull(agents.getWindow().getDecorView(), R.id.refresh_view, false);
        assertEquals(Arrays.asList("钱经纪", "孙商务"), names((RecyclerView) agents.findViewById(R.id.rv)));

        ((RecyclerView) agents.findViewById(R.id.rv)).getChildAt(0).performClick();
        TeamMemberActivity team = launch(TeamMemberActivity.class, nextStarted());
        server.failNext("team/v2/getAgentTeamModelList", 504, "<html>gateway timeout</html>");
        pull(team.getWindow().getDecorView(), R.id.refresh_view, false);
        assertEquals("小雅", ((TextView) ((RecyclerView) team.findViewById(R.id.rv)).getChildAt(2).findViewById(R.id.tv_name)).getText().toString());
        assertEquals(Arrays.asList(), crashes);
    }

    @Test
    public void bossAgreesOneSignInAndRefusesAnotherAndTheAgreedModelGetsHerOffer() {
        ClockExamineActivity a = launch(ClockExamineActivity.class, fromWorkCard(BOSS, R.id.mc_clock_in_director));
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.rv);
        // The boss's review list opens with three pending sign-ins in this order.
        assertEquals(Arrays.asList("小雅", "小雨", "小美"), names(rv));

        rv.getChildAt(2).findViewById(R.id.tv_refuse).performClick();
        Dialog remark = ShadowDialog.getLatestDialog();
        remark.findViewById(R.id.btn_yes).performClick();
        // An empty reason is refused with a toast and the dialog stays open.
        assertEquals("请输入拒绝原因", toast());
        ((EditText) remark.findViewById(R.id.et_reason)).setText("未穿工服");
        remark.findViewById(R.id.btn_yes).performClick();
        settle();
        assertEquals(Arrays.asList("小雅", "小雨"), names(rv));
        // The refusal removes the row, and the reason is stored on sign-in index 4.
        assertEquals("未穿工服", server.store().signIns.get(4).reason);

        // 小雨 had no shop: agreeing her sign-in employs her, and her work tab shows the offer
        rv.getChildAt(1).findViewById(R.id.tv_confirm).performClick();
        settle();
        assertEquals(Arrays.asList("小雅"), names(rv));
        MainActivity model = loginToMain("13800000020");
        model.findViewById(R.id.box2).performClick();
        settle();
        // The newly employed model logs in and sees the offer with its cycle length on the work
        // tab.
        assertEquals("您已被 集镁一号店 录用，请尽快在约定时间内入职", text(model, R.id.tv_shop_name));
        assertEquals("30天", text(model, R.id.tv_cycle));
    }

    @Test
    public void directorAgreesOneApplicationAndRefusesOne() {
        TeamApplyActivity a = launch(TeamApplyActivity.class, fromWorkCard(DIRECTOR, R.id.mc_work_apply_director));
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.rv);
        // The director sees two pending applications.
        assertEquals(Arrays.asList("小雨", "小琳"), names(rv));

        rv.getChildAt(0).findViewById(R.id.tv_refuse).performClick();
        Dialog reason = ShadowDialog.getLatestDialog();
        reason.findViewById(R.id.btn_yes).performClick();
        assertEquals("请输入拒绝原因", toast());
        ((EditText) reason.findViewById(R.id.et_reason)).setText("名额已满");
        reason.findViewById(R.id.btn_yes).performClick();
        settle();
        assertEquals(Arrays.asList("小琳"), names(rv));
        // The refused application gets status 2 and the typed reason.
        assertEquals(2, server.store().applies.get(1).status);
        assertEquals("名额已满", server.store().applies.get(1).reason);

        rv.getChildAt(0).findViewById(R.id.tv_confirm).performClick();
        settle();
        // Agreeing the last application empties the list and shows the no-data tip.
        assertEquals(View.VISIBLE, a.findViewById(R.id.tip_no_data).getVisibility());
        // 小琳 is in the director's team now
        RecyclerView family = (RecyclerView) launch(MyFamilyActivity.class, null).findViewById(R.id.rv);
        assertEquals(Arrays.asList("小琳"), names(family));
    }

    private static Intent statisticsOf(int memberId) {
        // A statistics intent for the given member id.
        return new Intent(RuntimeEnvironment.getApplication(), CheckInStatisticsActivity.class).putExtra("memberId", memberId);
    }

    /** Pulls the list down to refresh it, or up to load more, and lets the gesture end. */
    private static void pull(View screen, int layout, boolean more) {
        SmartRefreshLayout l = (SmartRefreshLayout) screen.findViewById(layout);
        // more chooses load-more over refresh.
        if (more) l.autoLoadMore(); else l.autoRefresh();
        // The paused looper is advanced by 5 seconds so the pull animation reaches the point where
        // the listener fires; after settle lets the requests finish, 2 more seconds let the finish
        // animation end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static String monthLabel(YearMonth ym) {
        // The month is not zero-padded here, unlike title: month 3 gives "3月" where title gives
        // "03月".
        return ym.getYear() + "年" + ym.getMonthValue() + "月";
    }

    /** Logs in, opens the work tab and taps the card; returns the intent it started. */
    private Intent fromWorkCard(String phone, int card) {
        MainActivity main = loginToMain(phone);
        main.findViewById(R.id.box2).performClick();
        settle();
        while (nextStarted() != null) ;
        main.findViewById(card).performClick();
        return nextStarted();
    }

    /** Each past day of the month shows its sign-in: seeded D-5 refused, D-4/D-3/D-1 signed, D-2 late; else missed. */
    private void assertDays(CheckInStatisticsActivity a, YearMonth ym) {
        // Walks from the 1st of the month until yesterday or the month's end, whichever comes
        // first.
        for (LocalDate d = ym.atDay(1); d.isBefore(today) && !d.isAfter(ym.atEndOfMonth()); d = d.plusDays(1)) {
            long ago = ChronoUnit.DAYS.between(d, today);
            // Five days ago maps to refused, two days ago to late, and one, three or four days ago
            // to signed with no state text; every other past day maps to missed.
            String state = ago == 5 ? "拒绝" : ago == 2 ? "迟到" : ago == 1 || ago == 3 || ago == 4 ? null : "缺卡";
            TextView tvState = cell(a, d).findViewById(R.id.tv_state);
            // The date is the assertion message, so a failure names the day; a hidden state view
            // counts as null.
            assertEquals(d.toString(), state, tvState.getVisibility() == View.VISIBLE ? tvState.getText().toString() : null);
            // The signed marker is visible exactly on days without a state text.
            assertEquals(d.toString(), state == null, cell(a, d).findViewById(R.id.img_assign).getVisibility() == View.VISIBLE);
        }
    }

    /** The calendar cell of a day of the shown month (6 weeks from the Sunday on or before the 1st). */
    private static View cell(Activity a, LocalDate day) {
        LocalDate first = day.withDayOfMonth(1);
        // DayOfWeek runs from Monday = 1 to Sunday = 7, so % 7 makes Sunday 0; if the 1st is a
        // Wednesday (3), the grid starts three days earlier and the 1st is child 3.
        LocalDate start = first.minusDays(first.getDayOfWeek().getValue() % 7);
        // The child index is the number of days from the grid's first Sunday.
        return ((ViewGroup) a.findViewById(R.id.monthCalendar)).getChildAt((int) ChronoUnit.DAYS.between(start, day));
    }

    private static String title(YearMonth ym) {
        // The calendar title pads the month to two digits.
        return String.format("%d年%02d月", ym.getYear(), ym.getMonthValue());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static RecyclerView list(View fragmentView) {
        return (RecyclerView) fragmentView.findViewById(R.id.rv);
    }

    private static List<String> names(RecyclerView rv) {
        return texts(rv, R.id.tv_name);
    }

    /** The texts of that view in the list's rows (rows without it are left out). */
    private static List<String> texts(RecyclerView rv, int id) {
        List<String> texts = new ArrayList<>();
        // Only laid-out children are read, so the result covers the rows currently on screen.
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView text = rv.getChildAt(i).findViewById(id);
            // Rows without that view, such as a header or footer, are left out.
            if (text != null) texts.add(text.getText().toString());
        }
        return texts;
    }
}
