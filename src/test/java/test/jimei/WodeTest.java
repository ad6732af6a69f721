/*
 * Robolectric tests for the Me tab and the screens it opens: the profile card for each role,
 * poster saving, the feedback form, profile editing, the family list and the order list. Each test
 * logs in through the AppTestBase helpers and, where a later state matters, changes the server's
 * store under its lock before a refresh. It then drives views by clicks and checks views, started
 * intents, toasts and what the server recorded. settle() follows each action that starts
 * background work, so results have reached the views before any assertion reads them.
 */
package test.jimei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;


import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import test.jimei.activity.MainActivity;
import test.jimei.activity.model.ModelDetailActivity;
import test.jimei.activity.shop.OrderDetailActivity;
import test.jimei.activity.wode.EditOtherInfoActivity;
import test.jimei.activity.wode.MyFamilyActivity;
import test.jimei.activity.wode.MyOrderActivity;
import test.jimei.activity.wode.MyShareActivity;
import test.jimei.activity.wode.SuggestActivity;
import test.jimei.fragment.shouYe.WodeFragment;
import test.jimei.util.PreferenceHelper;

public class WodeTest extends AppTestBase {

    /**
     * The MainActivity from the latest wode() call, replaced on each call; tests use it as the
     * context for PreferenceHelper and as the activity that receives edit results.
     */
    private MainActivity main;

    /** Logs in on a fresh main screen and opens the Me tab; returns its view. */
    private View wode(String phone) throws Exception {
        main = loginToMain(phone);
        // box3 is the tab button of the Me page; settle lets the fragment finish its first profile
        // load before the view is read.
        main.findViewById(R.id.box3).performClick();
        settle();
        // Read through the fragment's static instance, so the view belongs to the most recently
        // opened main screen.
        return WodeFragment.getInstance().getView();
    }

    /** Visibility of badge, company name, tags, order row and shop row as 1/0. */
    private static String card(View v) {
        StringBuilder b = new StringBuilder();
        // The id order fixes the digit order, so "01011" reads as no badge, company name shown, no
        // tags, order row shown and shop row shown.
        for (int id : new int[]{R.id.img_is_assign, R.id.tv_company_name, R.id.rv_tag, R.id.cl_my_order, R.id.cl_boss_info}) {
            b.append(v.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0);
        }
        return b.toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView rv, int i) {
        // A RecyclerView adds child views only during layout, so without this measure and layout
        // on a 1080x1920 frame getChildAt would find no rows; the index is a laid-out child and
        // matches the adapter position only while the list sits unscrolled at the top.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        return rv.getChildAt(i);
    }

    /** Waits for the background download and the toast it ends with. */
    private static String toastAfter(String pending) {
        // Settles up to 40 times while the pending toast is still showing; if the download never
        // ends, the pending text is returned and the caller's assertion fails instead of the test
        // hanging.
        for (int i = 0; i < 40 && pending.equals(toast()); i++) {
            settle();
        }
        return toast();
    }

    private void refresh(View wode) {
        ((SmartRefreshLayout) wode.findViewById(R.id.refreshLayout)).autoRefresh();
        settle();
    }

    @Test
    public void cardShowsEachRolesRowsBadgeAndTags() throws Exception {
        // the boss's shop is under review at login; the badge shows once getShopStatusV2 reports it approved
        synchronized (server.store()) {
            // Set before login so the first profile load sees the shop as under review and leaves
            // the badge hidden.
            server.store().shops.get(0).status = 0;
        }
        View v = wode(BOSS);
        assertEquals("01011", card(v));
        synchronized (server.store()) {
            server.store().shops.get(0).status = 1;
        }
        refresh(v);
        // After the refresh reports the shop approved, only the first digit changes: the badge
        // appears and the other rows stay as they were.
        assertEquals("11011", card(v));
        assertEquals("集镁一号店", text(v, R.id.tv_company_name));
        v.findViewById(R.id.mc_info).performClick();
        // The boss's header starts the profile edit screen.
        assertEquals(EditOtherInfoActivity.class.getName(), nextStarted().getComponent().getClassName());

        // the agency roles' header opens nothing; a BD has no order row
        Object[][] roles = {{AGENT, "11010"}, {BD, "11000"}};
        for (Object[] r : roles) {
            v = wode((String) r[0]);
            // The phone is the assertion message, so a failure names the role that broke.
            assertEquals((String) r[0], r[1], card(v));
            assertEquals("星光经纪公司", text(v, R.id.tv_company_name));
            v.findViewById(R.id.mc_info).performClick();
            // nextStarted returning null means the header click started no activity.
            assertNull(nextStarted());
        }

        // a model unsigned at login gets the badge once getModelV2 reports her signed; her tags show
        synchronized (server.store()) {
            server.store().members.get(5).isAssign = 0;
        }
        v = wode(MODEL);
        assertEquals("00100", card(v));
        synchronized (server.store()) {
            server.store().members.get(5).isAssign = 1;
        }
        refresh(v);
        assertEquals("10100", card(v));
        RecyclerView tags = v.findViewById(R.id.rv_tag);
        // Two tags, checked in display order through the first two laid-out rows.
        assertEquals(2, tags.getAdapter().getItemCount());
        assertEquals("甜美", text(row(tags, 0), R.id.tv_tag));
        assertEquals("高挑", text(row(tags, 1), R.id.tv_tag));
        // the header opens her own detail for editing
        v.findViewById(R.id.mc_info).performClick();
        Intent detail = nextStarted();
        assertEquals(ModelDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail is opened for member id 6 with the edit flag set.
        assertEquals(6, detail.getIntExtra("id", 0));
        assertTrue(detail.getBooleanExtra("isShowEdit", false));
    }

    @Test
    public void aProfileErrorPageThatIsNotJsonLeavesTheCardAsItWas() throws Exception {
        List<Throwable> crashes = uncaught();
        View v = wode(MODEL);
        // The next getUserInfo call is answered with HTTP 500 and an HTML body that cannot be
        // parsed as JSON.
        server.failNext("member/v2/getUserInfo", 500, "<html>server error</html>");
        PreferenceHelper.write(main, "USER_FILE", "ISNEWBOSS", true);
        refresh(v);
        // The card keeps the signed model's state from before the refresh: badge and tags shown,
        // the other rows hidden.
        assertEquals("10100", card(v));
        // uncaught() collects throwables that escape on any thread; the printed empty list means
        // none did.
        assertEquals("[]", crashes.toString());
    }

    @Test
    public void posterIsSavedFromTheStandIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ByteArrayOutputStream saved1 = new ByteArrayOutputStream(), saved2 = new ByteArrayOutputStream();
        // The app's image bytes go to whatever stream is registered for the row URI an insert
        // gets, so the first poster lands in saved1 and the second in saved2.
        shadowOf(app.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), saved1);
        shadowOf(app.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/2"), saved2);
        View v = wode(MODEL);

        // no WeChat here: the SDK refuses the share and the popup closes
        v.findViewById(R.id.img_share2).performClick();
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.tip_wx).performClick();
        // Tapping the WeChat target closes the popup even though the share is refused.
        assertFalse(pop.isShowing());

        // installs not allowed yet: the settings page opens; allowed there, the save starts on its return
        v.findViewById(R.id.img_share2).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.img_save).performClick();
        // The save first needs the permission to install from unknown sources, so it starts the
        // settings page for a result.
        ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.intent.getAction());
        // The permission is granted before the result comes back, so the app's check on return
        // passes and the download begins.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(main).receiveResult(settings.intent, Activity.RESULT_OK, null);
        // The pending text is the download toast; the final toast is the saved-to-album message.
        assertEquals("图片已保存到相册", toastAfter("正在下载海报，请稍等..."));
        List<ShadowContentResolver.InsertStatement> rows = shadowOf(app.getContentResolver()).getInsertStatements();
        // One insert into MediaStore, typed as JPEG.
        assertEquals(1, rows.size());
        assertEquals("image/jpeg", rows.get(0).getContentValues().getAsString(MediaStore.Images.Media.MIME_TYPE));
        // The saved bytes decode as an image 540 pixels wide.
        assertEquals(540, BitmapFactory.decodeByteArray(saved1.toByteArray(), 0, saved1.size()).getWidth());

        // the poster page saves the same way
        MyShareActivity share = launch(MyShareActivity.class, null);
        share.findViewById(R.id.save2Local).performClick();
        assertEquals("图片已保存到相册", toastAfter("正在下载海报，请稍等..."));
        // The poster page's save adds a second insert statement.
        assertEquals(2, rows.size());
        // Both saves wrote the same number of bytes.
        assertEquals(saved1.size(), saved2.size());
    }

    @Test
    public void feedbackWithTwoPhotosReachesTheStandIn() throws Exception {
        login(MODEL);
        SuggestActivity a = launch(SuggestActivity.class, null);
        a.findViewById(R.id.btn_submit).performClick();
        // Submitting with no type chosen shows a tip dialog and sends nothing.
        assertEquals("请选择问题类型", text(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.tv_tip));

        a.findViewById(R.id.cl_type).performClick();
        View father = a.findViewById(R.id.father);
        ((NumberPicker) father.findViewWithTag("optionspicker_options1")).setValue(2);
        father.findViewWithTag("optionspicker_submit").performClick();
        assertEquals("投诉工资问题", text(a.findViewById(android.R.id.content), R.id.tv_type));
        a.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入问题详情", text(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.tv_tip));
        // Neither refused submit reached the server.
        assertEquals(0, server.reports().size());

        // typed at the cursor; the count is weighted (ASCII counts half) and stops at 200
        EditText reason = a.findViewById(R.id.et_reason);
        // Inserting at position 0 goes through the field's input limit as typing would, rather
        // than replacing the text outright.
        reason.getText().insert(0, "工资拖欠两个月 ok" + "字".repeat(210));
        // The 201 characters kept are the 10 leading ones plus 191 repeats; with ASCII at half
        // weight, that is 7 + 1.5 + 191 = 199.5, and the counter reads 200.
        assertEquals("200", text(a.findViewById(android.R.id.content), R.id.tv_num));
        assertEquals(201, reason.length());

        // The server's file count before the upload, so the check below measures only this test's
        // uploads.
        int files = server.store().files.size();
        // The add cell sits in the first row of the photo list and opens the gallery picker for a
        // result.
        row(a.findViewById(R.id.rv_photo), 0).findViewById(R.id.tv_add).performClick();
        // the gallery hands back two chosen files
        ShadowActivity.IntentForResult gallery = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(PictureSelectorActivity.class.getName(), gallery.intent.getComponent().getClassName());
        ArrayList<LocalMedia> chosen = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            File f = File.createTempFile("photo", ".png");
            f.deleteOnExit();
            // A real 8x8 PNG is written to each file so the app can read and upload it.
            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", f);
            LocalMedia m = new LocalMedia();
            m.setPath(f.getPath());
            chosen.add(m);
        }
        shadowOf(a).receiveResult(gallery.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(chosen));
        settle();
        // Each chosen photo is uploaded as soon as the gallery returns, before the form is
        // submitted.
        assertEquals(files + 2, server.store().files.size());
        a.findViewById(R.id.btn_submit).performClick();
        settle();
        assertEquals("提交成功，工作人员将在1-2个", text(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.tv_tip));
        JsonObject report = server.reports().get(0);
        assertEquals("投诉工资问题", report.get("reason").getAsString());
        assertEquals(reason.getText().toString(), report.get("remarks").getAsString());
        // Splitting on "/files/" gives one more piece than there are separators, so two image URLs
        // give 3 - 1 = 2.
        assertEquals(2, report.get("image").getAsString().split("/files/").length - 1);
    }

    @Test
    public void feedbackRefusedWithAGatewayPageShowsTheFailure() {
        List<Throwable> crashes = uncaught();
        login(MODEL);
        SuggestActivity a = launch(SuggestActivity.class, null);
        a.findViewById(R.id.cl_type).performClick();
        a.findViewById(R.id.father).findViewWithTag("optionspicker_submit").performClick();
        ((EditText) a.findViewById(R.id.et_reason)).setText("工资拖欠");
        // The next report submission gets HTTP 504 with an HTML body.
        server.failNext("report/v2/add", 504, "<html>gateway timeout</html>");
        a.findViewById(R.id.btn_submit).performClick();
        settle();
        // The failure tip is shown without any uncaught exception.
        assertEquals("提交失败，请重试。", text(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.tv_tip));
        assertEquals(Collections.emptyList(), crashes);
    }

    @Test
    public void posterWaitsForTheStoragePermissionBelowAndroid10() {
        Application app = RuntimeEnvironment.getApplication();
        // Only one poster is saved, so one output stream is enough.
        shadowOf(app.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), new ByteArrayOutputStream());
        // The install permission is already allowed, so only the storage permission gates the
        // save.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        login(MODEL);
        MyShareActivity share = launch(MyShareActivity.class, null);
        int sdk = Build.VERSION.SDK_INT;
        // an Android 9 phone
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        try {
            share.findViewById(R.id.save2Local).performClick();
            // The download toast has not appeared: the save waits for the storage permission
            // request to be answered.
            assertFalse("正在下载海报，请稍等...".equals(toast()));
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // The result is delivered by hand to the activity under the request code it last used;
            // 0 is PERMISSION_GRANTED for both.
            share.onRequestPermissionsResult(shadowOf(share).getLastRequestedPermission().requestCode,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0, 0});
            assertEquals("图片已保存到相册", toastAfter("正在下载海报，请稍等..."));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void bossRenamesHimselfWithANewHeadPortrait() throws Exception {
        View v = wode(BOSS);
        v.findViewById(R.id.mc_info).performClick();
        // The header starts the edit screen for a result; the edit activity is launched with that
        // same intent so its result can be passed back below.
        ShadowActivity.IntentForResult toEdit = shadowOf(main).getNextStartedActivityForResult();
        EditOtherInfoActivity a = launch(EditOtherInfoActivity.class, toEdit.intent);
        EditText nickname = a.findViewById(R.id.et_nickname);
        assertEquals("王老板", nickname.getText().toString());
        nickname.setText("");
        a.findViewById(R.id.btn_save).performClick();
        // An empty nickname is refused with a toast and the screen stays open.
        assertEquals("请填写昵称", toast());

        a.findViewById(R.id.img).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(a).getNextStartedActivityForResult();
        File f = File.createTempFile("head", ".png");
        f.deleteOnExit();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", f);
        LocalMedia head = new LocalMedia();
        head.setPath(f.getPath());
        // The gallery hands back one image, which becomes the new head portrait.
        shadowOf(a).receiveResult(gallery.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(head))));
        settle();
        nickname.setText("王总");
        a.findViewById(R.id.btn_save).performClick();
        settle();
        // A valid save finishes the edit screen.
        assertTrue(a.isFinishing());
        String uploaded = server.store().members.get(0).headPortrait;
        assertTrue(uploaded, uploaded.contains("/files/u"));
        // The uploaded URL is written both to the server record and to the local user preferences.
        assertEquals(uploaded, PreferenceHelper.readString(main, "USER_FILE", "HEAD_PORTRAIT"));
        // Passing the edit screen's result code back to the main screen makes the Me tab show the
        // new nickname.
        shadowOf(main).receiveResult(toEdit.intent, shadowOf(a).getResultCode(), null);
        assertEquals("王总", text(v, R.id.tv_nick_name));
    }

    @Test
    public void familyRowOpensTheMembersDetail() throws Exception {
        View v = wode(AGENT_DIRECTOR);
        v.findViewById(R.id.cl_my_family).performClick();
        MyFamilyActivity family = launch(MyFamilyActivity.class, nextStarted());
        RecyclerView rv = family.findViewById(R.id.rv);
        // The family list shows four items for the agency director.
        assertEquals(4, rv.getAdapter().getItemCount());
        View first = row(rv, 1);
        assertEquals("小美", text(first, R.id.tv_name));
        // The arrow opens the member's detail with id 6.
        first.findViewById(R.id.img_jiantou).performClick();
        Intent detail = nextStarted();
        assertEquals(ModelDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(6, detail.getIntExtra("id", 0));

        // outside the agency roles a member row leads nowhere
        login(BOSS);
        // Launched without an intent after logging in as the boss, so the list is that of the
        // boss's account.
        View director = row(launch(MyFamilyActivity.class, null).findViewById(R.id.rv), 1);
        assertEquals("李经理", text(director, R.id.tv_name));
        assertEquals(View.INVISIBLE, director.findViewById(R.id.img_jiantou).getVisibility());
    }

    @Test
    public void orderListOpensAnOrderAndReWaitReloads() throws Exception {
        View v = wode(BOSS);
        v.findViewById(R.id.cl_my_order).performClick();
        Intent open = nextStarted();
        // The order list is opened with the role code of the logged-in user.
        assertEquals("boss", open.getStringExtra("role_code"));
        MyOrderActivity orders = launch(MyOrderActivity.class, open);
        RecyclerView rv = orders.findViewById(R.id.rv);
        assertEquals(2, rv.getAdapter().getItemCount());
        View first = row(rv, 0);
        assertEquals("订单号：MO202601010002", text(first, R.id.tv_order_number));
        first.performClick();
        Intent detail = nextStarted();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Tapping a row opens that order's detail with id 2.
        assertEquals(2, detail.getIntExtra("id", 0));

        orders.findViewById(R.id.tv_payed).performClick();
        settle();
        // The paid tab reloads and shows the single paid order.
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("订单号：MO202601010003", text(row(rv, 0), R.id.tv_order_number));

        orders.findViewById(R.id.tv_wait).performClick();
        settle();
        synchronized (server.store()) {
            // The order at index 2 is set back to unpaid on the server before the reload.
            server.store().orders.get(2).payStatus = "NO";
        }
        // reWait is called through the activity's static instance and reloads the waiting list,
        // which now holds three orders.
        MyOrderActivity.myOrderActivity.reWait();
        settle();
        assertEquals(3, rv.getAdapter().getItemCount());
    }
}
