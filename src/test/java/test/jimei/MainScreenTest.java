/*
 * Tests the main screen after a real login. The cases cover the work tab's cards, red counts and
 * target screens for each role; the version-update dialog through to the install intent; the
 * redirect to the guide when the token is refused; pressing back twice to exit; the no-network
 * view; a boss whose shop is under review; and a work push that switches tabs. Tests change
 * backend data partway through, with server.store() or publishVersion, to move each case into the
 * state it checks.
 */
package test.jimei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.time.LocalDate;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import test.jimei.activity.AgreementActivity;
import test.jimei.activity.MainActivity;
import test.jimei.activity.UpdateVersionActivity;
import test.jimei.activity.login.GuideActivity;
import test.jimei.activity.shop.PostManageActivity;
import test.jimei.activity.work.AgentDirectorAchievementActivity;
import test.jimei.activity.work.CheckInStatisticsActivity;
import test.jimei.activity.work.ClockExamineActivity;
import test.jimei.activity.work.ClockInSettingActivity;
import test.jimei.activity.work.CompanyAchievementActivity;
import test.jimei.activity.work.CompanySaleActivity;
import test.jimei.activity.work.EntryRecordActivity;
import test.jimei.activity.work.InterviewCheckActivity;
import test.jimei.activity.work.QrCodeActivity;
import test.jimei.activity.work.SalesSessionsActivity;
import test.jimei.activity.work.TeamApplyActivity;
import test.jimei.activity.work.TeamChargeAboutAgentActivity;
import test.jimei.activity.work.TeamChargeAboutBusinessActivity;
import test.jimei.activity.work.TeamManageActivity;
import test.jimei.activity.work.TeamMemberActivity;
import test.jimei.backend.Store;
import test.jimei.util.PreferenceHelper;

public class MainScreenTest extends AppTestBase {

    /**
     * box2 is the work tab; settle lets its requests return before the caller reads its views.
     */
    private MainActivity workTab(String phone) {
        MainActivity main = loginToMain(phone);
        main.findViewById(R.id.box2).performClick();
        settle();
        return main;
    }

    /**
     * Looks views up from the decor view, so the same helper serves both activities and dialogs.
     */
    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps each card and opens the screen it starts: {view id, screen} pairs. */
    private void opens(Activity a, Object... cards) {
        // cards alternates a view id with the expected activity class, so i steps by 2 and i / 2
        // numbers the card in failure messages. Each started screen is then launched and must not
        // finish during setup.
        for (int i = 0; i < cards.length; i += 2) {
            a.findViewById((Integer) cards[i]).performClick();
            settle();
            // nextStarted consumes the intent, so each card is checked only against what its own
            // click started.
            Intent next = nextStarted();
            assertNotNull("nothing opened for card " + i / 2, next);
            assertEquals(((Class<?>) cards[i + 1]).getName(), next.getComponent().getClassName());
            assertFalse(launch(((Class<? extends Activity>) cards[i + 1]), next).isFinishing());
        }
    }

    @Test
    public void eachRoleGetsItsWorkTabWithItsDataAndScreens() throws Exception {
        MainActivity boss = loginToMain(BOSS);
        // The home banner shows 2 slides before the work tab is opened.
        assertEquals("首页轮播", 2, ((com.youth.banner.Banner<?, ?>) boss.findViewById(R.id.banner)).getRealCount());
        boss.findViewById(R.id.box2).performClick();
        settle();
        // boss: company card, red points for today's sign-in, two sessions and two join requests
        assertEquals("我的公司", text(boss, R.id.title));
        assertEquals(View.VISIBLE, boss.findViewById(R.id.mc_company_sale_director).getVisibility());
        assertEquals("5", text(boss, R.id.tv_red));
        opens(boss, R.id.mc_company_sale_director, CompanySaleActivity.class, R.id.mc_team_director, TeamChargeAboutBusinessActivity.class,
                R.id.mc_clock_in_director, ClockExamineActivity.class, R.id.mc_sales_sessions, SalesSessionsActivity.class,
                R.id.mc_work_apply_director, TeamApplyActivity.class, R.id.mc_qr_code_director, QrCodeActivity.class,
                R.id.mc_clock_setting_director, ClockInSettingActivity.class, R.id.mc_add_pos_director, PostManageActivity.class);

        // Each further role gets a fresh backend, an emptied IM service, reset Rx plugins and
        // fresh singleton tabs, because the @After and @Before hooks are called by hand; without
        // them the roles would share the previous login's state.
        String[] phones = {DIRECTOR, AGENT, AGENT_DIRECTOR, BD, MODEL, MODEL_NO_SHOP};
        for (String phone : phones) {
            stopBackend();
            startBackend();
            MainActivity m = workTab(phone);
            switch (phone) {
                case DIRECTOR:
                    // The director has the boss's red count of 5 but not the company sales card.
                    assertEquals(View.GONE, m.findViewById(R.id.mc_company_sale_director).getVisibility());
                    assertEquals("5", text(m, R.id.tv_red));
                    opens(m, R.id.mc_team_director, TeamManageActivity.class);
                    break;
                case AGENT:
                    // The agent's red count is hidden, and so is the BD's below.
                    assertEquals(View.GONE, m.findViewById(R.id.tv_red).getVisibility());
                    opens(m, R.id.mc_achievement_agent, CompanyAchievementActivity.class, R.id.mc_team_agent, TeamChargeAboutAgentActivity.class,
                            R.id.mc_work_girl_agent, CompanySaleActivity.class);
                    break;
                case AGENT_DIRECTOR: // one interview waits
                    assertEquals("1", text(m, R.id.tv_red));
                    opens(m, R.id.mc_team_agent_director, TeamMemberActivity.class, R.id.mc_interview_review_agent_director, InterviewCheckActivity.class,
                            R.id.mc_work_girl_agent_director, AgentDirectorAchievementActivity.class);
                    break;
                case BD:
                    assertEquals(View.GONE, m.findViewById(R.id.tv_red).getVisibility());
                    opens(m, R.id.mc_my_ach, AgentDirectorAchievementActivity.class);
                    break;
                case MODEL: // employed, not signed in today
                    // cl_qiandao2 is the sign-in card of an employed model and shows her shop's
                    // name.
                    assertEquals(View.VISIBLE, m.findViewById(R.id.cl_qiandao2).getVisibility());
                    assertEquals("集镁一号店", text(m, R.id.tv_shop_name2));
                    opens(m, R.id.tip3, AgreementActivity.class, R.id.ll_statistics, CheckInStatisticsActivity.class,
                            R.id.tv_to_entry_record, EntryRecordActivity.class);
                    break;
                default: // no shop, no offer; then a shop hires her from tomorrow: the offer card
                    assertEquals(View.VISIBLE, m.findViewById(R.id.img_not_employed).getVisibility());
                    assertEquals(View.GONE, m.findViewById(R.id.cl_qiandao1).getVisibility());
                    // Entry 9 hires member 8, the logged-in model without a shop, at shop 1 from
                    // tomorrow. entryTime is today+1 and endTime is today+31, and 31 - 1 = 30 days
                    // is the cycle shown below.
                    Store.Entry offer = new Store.Entry();
                    offer.id = 9;
                    offer.memberId = 8;
                    offer.shopId = 1;
                    offer.entryTime = LocalDate.now().plusDays(1) + " 09:00:00";
                    offer.endTime = LocalDate.now().plusDays(31) + " 09:00:00";
                    server.store().entries.add(offer);
                    // Switching to tab 0 and back reloads the work tab, which now finds the offer.
                    m.findViewById(R.id.box0).performClick();
                    m.findViewById(R.id.box2).performClick();
                    settle();
                    assertEquals(View.VISIBLE, m.findViewById(R.id.cl_interview).getVisibility());
                    assertEquals("集镁一号店", text(m, R.id.tv_name));
                    assertEquals("30天", text(m, R.id.tv_cycle));
            }
        }
    }

    @Test
    public void newerVersionOffersTheUpdateWhichDownloadsAndInstalls() {
        // Publishes version code 2 with version name 1.1.0. The escaped \n in the notes reaches
        // the dialog as a real line break, as the assertion below shows.
        server.publishVersion(2, "1.1.0", "修复问题\\n优化体验", true);
        loginToMain(MODEL);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("1.1.0", text(d.getWindow().getDecorView(), R.id.tv_version_name));
        assertEquals("修复问题\n优化体验", text(d.getWindow().getDecorView(), R.id.tv_content));
        d.findViewById(R.id.tv_update).performClick();
        Intent update = nextStarted();
        assertEquals(UpdateVersionActivity.class.getName(), update.getComponent().getClassName());
        // The download URL points at the backend's files path for the 1.1.0 APK.
        assertEquals(server.baseUrl() + "files/jimei-1.1.0.apk", update.getStringExtra("apkUrl"));
        launch(UpdateVersionActivity.class, update);
        settle();
        // After the download, UpdateVersionActivity starts a VIEW intent with the Android package
        // MIME type to install the APK.
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void aRefusedTokenSendsTheUserToTheGuide() {
        MainActivity m = loginToMain(BOSS);
        // Clearing the server's tokens makes the next request's token be refused. Opening the work
        // tab sends that request; the app then empties TOKEN and restarts at the guide in a new,
        // cleared task.
        server.store().tokens.clear();
        m.findViewById(R.id.box2).performClick();
        settle();
        Intent guide = nextStarted();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, guide.getFlags());
        assertEquals("", PreferenceHelper.readString(m, "USER_FILE", "TOKEN"));
    }

    @Test
    public void backTwiceExits() {
        MainActivity m = loginToMain(AGENT);
        // The first back press only shows a toast; an immediate second press finishes the activity
        // and kills the process.
        m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出", toast());
        assertFalse(m.isFinishing());
        m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(m.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void noNetworkShowsTheRetryView() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is saved so it can be restored later; a null active network
        // makes the login to main show the no-network view in place of the content.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity m = loginToMain(AGENT);
        assertEquals("请检查网络", toast());
        assertEquals(View.GONE, m.findViewById(R.id.content).getVisibility());
        assertEquals(View.VISIBLE, m.findViewById(R.id.img_no_net).getVisibility());
        shadowOf(cm).setActiveNetworkInfo(online);
        // Retrying once back online shows the content and hides the retry control.
        m.findViewById(R.id.tv_no_net_re).performClick();
        assertEquals(View.VISIBLE, m.findViewById(R.id.content).getVisibility());
        assertEquals(View.GONE, m.findViewById(R.id.tv_no_net_re).getVisibility());
    }

    @Test
    public void bossWithAShopUnderReviewWaitsUntilItPasses() {
        // Status 0 puts shop 1 under review, so main shows a checking dialog. Setting the status
        // to 1 and pausing then resuming makes main check again, close the dialog and store
        // ISNEWBOSS as true.
        server.store().shops.get(0).status = 0;
        // Built directly rather than through launch, to keep the controller for pause and resume.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, login(BOSS)).setup();
        settle();
        Dialog checking = ShadowDialog.getLatestDialog();
        assertTrue(checking.isShowing());
        server.store().shops.get(0).status = 1;
        c.pause().resume();
        settle();
        assertFalse(checking.isShowing());
        assertTrue(PreferenceHelper.readBoolean(c.get(), "USER_FILE", "ISNEWBOSS"));
    }

    @Test
    public void aWorkPushOpensTheWorkTabBeforeItWasShown() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, login(MODEL)).setup();
        settle();
        // A push intent with notification_type 2, delivered as a new intent, switches to position
        // 2 (the work tab), whose data loads even though that tab was never shown.
        c.newIntent(new Intent(c.get(), MainActivity.class).putExtra("notification_type", 2));
        settle();
        assertEquals(2, c.get().getNowPos());
        assertEquals("集镁一号店", text(c.get(), R.id.tv_shop_name2));
    }
}
