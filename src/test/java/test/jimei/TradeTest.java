/*
 * Robolectric tests of the trade flows across roles. They cover model details and the contact
 * button, profile edits, an order made in a chat and then confirmed and paid, signer picks, server
 * failures, a new boss's card and shop review, a role switch, and city choice. Tests drive screens
 * by clicking views. Results are fed back with receiveResult. Outcomes are read from started
 * intents, toasts, view text and the in-process server's store, which the app's requests change.
 * Reads of the store follow settle().
 */
package test.jimei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Address;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import test.jimei.activity.ChooseCityActivity1;
import test.jimei.activity.MainActivity;
import test.jimei.activity.im.AddOrderActivity;
import test.jimei.activity.im.ChatActivity;
import test.jimei.activity.im.ToastSignerActivity;
import test.jimei.activity.login.PhoneLoginAcitvity;
import test.jimei.activity.model.EditModelInfoActivity;
import test.jimei.activity.model.ModelDetailActivity;
import test.jimei.activity.shop.BusinessSettlementAvtivity;
import test.jimei.activity.shop.ChooseCityActivity2;
import test.jimei.activity.shop.CreateBusinessCardActivity;
import test.jimei.activity.shop.OrderDetailActivity;
import test.jimei.activity.wode.MyOrderActivity;
import test.jimei.backend.Store;
import test.jimei.bean.CityLocationBean;
import test.jimei.util.PreferenceHelper;
import test.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

public class TradeTest extends AppTestBase {

    /**
     * Returns a TextView's current text as a String; the id must belong to a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Consumes the next started intent and asserts its class. When nothing started, the failure
     * message carries the latest toast, which usually says why the screen stayed.
     */
    private static Intent started(Class<?> cls) {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started: " + toast(), i);
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void bossWithoutAPostIsSentToTheWorkTab() {
        MainActivity main = loginToMain(BOSS);
        // Cleared while holding the store's monitor, so code that also locks the store never sees
        // the list mid-change.
        synchronized (server.store()) {
            server.store().posts.clear();
        }
        ModelDetailActivity a = launch(ModelDetailActivity.class, new Intent().putExtra("id", 6));
        a.findViewById(R.id.tv_confirm).performClick();
        settle();
        // tv_right_now on the latest dialog is the choice that sends the boss to the work tab.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right_now).performClick();
        settle();
        assertTrue(a.isFinishing());
        assertEquals(2, main.getNowPos());
        // No message was sent to the server on this path.
        assertTrue(server.messages().isEmpty());
    }

    @Test
    public void contactButtonByRole() {
        login(MODEL);
        // A model viewing another member gets no contact button; mc_only_one is shown instead.
        ModelDetailActivity a = launch(ModelDetailActivity.class, new Intent().putExtra("id", 7));
        assertEquals(View.GONE, a.findViewById(R.id.tv_confirm).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.mc_only_one).getVisibility());

        login(AGENT_DIRECTOR);
        a = launch(ModelDetailActivity.class, new Intent().putExtra("id", 8));
        a.findViewById(R.id.tv_confirm).performClick();
        // The chat opened from the contact button uses the detail's member id as its id.
        ChatInfo info = (ChatInfo) started(ChatActivity.class).getSerializableExtra("CHAT_INFO");
        assertEquals("8", info.getId());
        assertEquals("小新", info.getChatName());
    }

    @Test
    public void ownProfileReloadsOnceAfterAnEdit() {
        login(MODEL);
        ModelDetailActivity a = launch(ModelDetailActivity.class, new Intent().putExtra("id", 6).putExtra("isShowEdit", true));
        a.findViewById(R.id.tv_edit2).performClick();
        Intent editIntent = started(EditModelInfoActivity.class);
        // The edit screen is launched twice from the same intent: once to leave without saving and
        // once to save.
        EditModelInfoActivity edit = launch(EditModelInfoActivity.class, editIntent);
        // leaving without saving changes nothing
        edit.finish();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(edit).getResultCode());
        edit = launch(EditModelInfoActivity.class, editIntent);
        ((EditText) edit.findViewById(R.id.et_nickname)).setText("小美美");
        edit.findViewById(R.id.btn_save).performClick();
        settle();
        // The saved result is delivered back to the detail screen, which reloads; the nickname and
        // both lists then show the edited profile.
        shadowOf(a).receiveResult(editIntent, shadowOf(edit).getResultCode(), null);
        settle();
        assertEquals("小美美", ((EditText) a.findViewById(R.id.et_nickname)).getText().toString());
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.rv_tag)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.rv_photo)).getAdapter().getItemCount());
        a.back(null);
        // Going back after a saved edit returns RESULT_OK to the caller.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void orderCreatedInTheChatIsConfirmedAndLeftUnpaid() {
        login(AGENT_DIRECTOR);
        ChatInfo info = new ChatInfo();
        // A chat of type 1 with id "1"; the add-order button on it opens AddOrderActivity.
        info.setType(1);
        info.setId("1");
        info.setChatName("王老板");
        ChatActivity chat = launch(ChatActivity.class, new Intent().putExtra("CHAT_INFO", info));
        chat.findViewById(R.id.tv_add_order).performClick();
        AddOrderActivity add = launch(AddOrderActivity.class, started(AddOrderActivity.class));

        ((EditText) add.findViewById(R.id.et_guaranteed_salary)).setText("8000");
        ((EditText) add.findViewById(R.id.et_drink_price)).setText("50");
        add.findViewById(R.id.img_first_cb1).performClick();
        add.findViewById(R.id.img_second_cb2).performClick();
        add.findViewById(R.id.img_third_cb4).performClick();
        ((EditText) add.findViewById(R.id.et_third_other)).setText("归个人");
        // Each of the three pickers is opened and submitted through the view tagged
        // "optionspicker_submit", taking the picker's preset option.
        for (int id : new int[]{R.id.cl_min_share, R.id.cl_accommodation_standards, R.id.cl_travel_subsidy}) {
            add.findViewById(id).performClick();
            add.getWindow().getDecorView().findViewWithTag("optionspicker_submit").performClick();
        }
        // The two transport choices are later stored together as "飞机,汽车" in order.traffic.
        add.findViewById(R.id.img_aircraft).performClick();
        add.findViewById(R.id.img_car).performClick();

        add.findViewById(R.id.img_choose_model).performClick();
        Intent pick = started(ToastSignerActivity.class);
        ToastSignerActivity signer = launch(ToastSignerActivity.class, pick);
        ((EditText) signer.findViewById(R.id.et_search)).setText("小新");
        signer.findViewById(R.id.tv_search).performClick();
        settle();
        // Row 0 after the search is the member whose id, 8, must end up in order.modelIds.
        tapRow(signer.findViewById(R.id.rv_now_signer), 0);
        signer.findViewById(R.id.btn_pop_confirm).performClick();
        // The signer screen's result intent is fed back to the order screen as if it had returned.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, shadowOf(signer).getResultIntent());
        ((EditText) add.findViewById(R.id.et_one_ensure_money)).setText("100");
        // Checked after the ensure money is typed, so the shown total includes it.
        assertEquals("2100.00", text(add, R.id.tv_order_money));

        add.findViewById(R.id.btn_confirm).performClick();
        settle();
        assertEquals("订单已发送", toast());
        assertTrue(add.isFinishing());
        // The order just made is the last one in the store.
        Store.Order order = server.store().orders.get(server.store().orders.size() - 1);
        assertEquals(Collections.singletonList(8), order.modelIds);
        assertEquals("50", order.proportion);
        assertEquals("大床房", order.stayData);
        assertEquals("归个人", order.divideItemThree);
        assertEquals("飞机,汽车", order.traffic);

        // The same order is now handled as the boss, through the order list and then the detail
        // screen.
        login(BOSS);
        MyOrderActivity list = launch(MyOrderActivity.class, new Intent().putExtra("role_code", "boss"));
        tapRow(list.findViewById(R.id.rv), 0);
        Intent detailIntent = started(OrderDetailActivity.class);
        OrderDetailActivity detail = launch(OrderDetailActivity.class, detailIntent);
        assertEquals("确认订单", text(detail, R.id.btn));
        detail.findViewById(R.id.btn).performClick();
        settle();
        // Confirming stamps businessConfirmTime on the stored order; the dialog that follows
        // reopens the detail screen, whose button then reads "付款".
        assertNotNull(order.businessConfirmTime);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        detail = launch(OrderDetailActivity.class, started(OrderDetailActivity.class));
        assertEquals("付款", text(detail, R.id.btn));

        detail.findViewById(R.id.tv_to_im).performClick();
        // The chat opened from the detail screen has id "4".
        assertEquals("4", ((ChatInfo) started(ChatActivity.class).getSerializableExtra("CHAT_INFO")).getId());

        // Alipay (the stand-in) answers not paid: the screen stays.
        detail.findViewById(R.id.btn).performClick();
        // The pay popup's content view is kept so the second attempt reuses the same popup.
        View pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pay.findViewById(R.id.btn_confirm).performClick();
        settle();
        assertEquals("NO", order.payStatus);
        assertTrue(!detail.isFinishing());
        // WeChat (no WeChat app here): both order screens close, the order stays unpaid.
        pay.findViewById(R.id.cl_wx).performClick();
        pay.findViewById(R.id.btn_confirm).performClick();
        settle();
        // Both the detail screen and the order list close, yet payStatus is still "NO".
        assertTrue(detail.isFinishing() && list.isFinishing());
        assertEquals("NO", order.payStatus);
    }

    @Test
    public void aSignerPickIsDroppedWhenASearchChangesTheList() {
        login(AGENT_DIRECTOR);
        // reopened at a row the list no longer has
        ToastSignerActivity signer = launch(ToastSignerActivity.class, new Intent().putExtra("selected_pos", 5));
        // A selected_pos of 5 has no row, so confirm refuses with a toast.
        signer.findViewById(R.id.btn_pop_confirm).performClick();
        assertEquals("请选择求职者", toast());
        // the first row is picked, then a search leaves another person in that row
        RecyclerView rv = signer.findViewById(R.id.rv_now_signer);
        // Two passes, each picking row 0 before a search replaces the list; the second pass first
        // switches lists with cl_recent_model. In both, confirm must not finish the screen, which
        // shows the pick was dropped.
        for (String found : new String[]{"小雨", "小新"}) {
            if (found.equals("小新")) {
                signer.findViewById(R.id.cl_recent_model).performClick();
                settle();
            }
            tapRow(rv, 0);
            ((EditText) signer.findViewById(R.id.et_search)).setText(found);
            signer.findViewById(R.id.tv_search).performClick();
            settle();
            signer.findViewById(R.id.btn_pop_confirm).performClick();
            assertFalse(found, signer.isFinishing());
        }
    }

    @Test
    public void gatewayPagesLeaveTheOrderScreensOpen() {
        // Collects uncaught throwables from here on; every failed request below must leave the
        // list empty.
        List<Throwable> crashes = uncaught();
        login(AGENT_DIRECTOR);
        AddOrderActivity add = launch(AddOrderActivity.class, new Intent().putExtra("id", "1"));
        ((EditText) add.findViewById(R.id.et_guaranteed_salary)).setText("8000");
        ((EditText) add.findViewById(R.id.et_drink_price)).setText("50");
        for (int id : new int[]{R.id.img_first_cb1, R.id.img_second_cb1, R.id.img_third_cb1, R.id.img_car}) {
            add.findViewById(id).performClick();
        }
        for (int id : new int[]{R.id.cl_min_share, R.id.cl_accommodation_standards, R.id.cl_travel_subsidy}) {
            add.findViewById(id).performClick();
            add.getWindow().getDecorView().findViewWithTag("optionspicker_submit").performClick();
        }
        add.findViewById(R.id.img_choose_model).performClick();
        Intent pick = started(ToastSignerActivity.class);
        // the picker's list comes as a gateway page first, then on a search
        server.failNext("interview/v2/getSignUpNotShopId", 500, "<html>bad gateway</html>");
        ToastSignerActivity signer = launch(ToastSignerActivity.class, pick);
        signer.findViewById(R.id.tv_search).performClick();
        tapRow(signer.findViewById(R.id.rv_now_signer), 0);
        signer.findViewById(R.id.btn_pop_confirm).performClick();
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, shadowOf(signer).getResultIntent());
        ((EditText) add.findViewById(R.id.et_one_ensure_money)).setText("100");
        // The create request gets a gateway page, so the screen stays open and the store keeps its
        // three orders.
        server.failNext("interview/v2/createModelOrder", 500, "<html>bad gateway</html>");
        add.findViewById(R.id.btn_confirm).performClick();
        settle();
        assertFalse(add.isFinishing());
        assertEquals(3, server.store().orders.size());

        // A 500 with an empty body for the order detail must not crash the screen.
        server.failNext("interview/v2/getModelOrder", 500, "");
        launch(OrderDetailActivity.class, new Intent().putExtra("id", 1));
        assertEquals(Collections.emptyList(), crashes);
    }

    @Test
    public void modelDetailFailuresWithoutDataAreShown() {
        List<Throwable> crashes = uncaught();
        login(BOSS);
        // A gateway page for the base model data must not crash the detail screen.
        server.failNext("member/v2/getBaseModel", 500, "<html>bad gateway</html>");
        ModelDetailActivity a = launch(ModelDetailActivity.class, new Intent().putExtra("id", 6));
        assertEquals(Collections.emptyList(), crashes);
        // the latest post answers a code other than 200 and no data
        server.failNext("shop/v2/getLastShopPosition/1", 200, "{\"code\":404,\"message\":\"暂无职位\"}");
        a.findViewById(R.id.tv_confirm).performClick();
        settle();
        // The server's own message is shown as the toast.
        assertEquals("暂无职位", toast());
    }

    @Test
    public void anOrderWithoutSalaryIsRefused() {
        login(AGENT_DIRECTOR);
        AddOrderActivity add = launch(AddOrderActivity.class, new Intent().putExtra("id", "1"));
        ((EditText) add.findViewById(R.id.et_drink_price)).setText("50");
        add.findViewById(R.id.btn_confirm).performClick();
        settle();
        assertEquals("请输入保底薪资", toast());
        // Refused before any request: the store still holds its three orders.
        assertEquals(3, server.store().orders.size());
    }

    @Test
    public void newBossMakesHisCardThenSettlesHisShopWhichWaitsForReview() throws Exception {
        // login here returns an intent for CreateBusinessCardActivity, the screen a new boss
        // starts on.
        CreateBusinessCardActivity card = launch(CreateBusinessCardActivity.class, login(NEW_BOSS, CreateBusinessCardActivity.class));
        card.findViewById(R.id.img).performClick();
        // Clicking the image starts the gallery picker; its result is faked below with one picked
        // file.
        Intent gallery = shadowOf(card).getNextStartedActivity();
        // A few bytes written to a file in the cache dir, so the card screen has a real path to
        // upload.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3});
        }
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>(Collections.singletonList(media));
        shadowOf(card).receiveResult(gallery, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        settle();
        ((EditText) card.findViewById(R.id.et_nickname)).setText("新老板");
        card.findViewById(R.id.btn_next).performClick();
        settle();
        Intent next = started(BusinessSettlementAvtivity.class);
        // The default passed to getBooleanExtra is true, so this proves isEdit was sent as false.
        assertEquals(false, next.getBooleanExtra("isEdit", true));
        assertTrue(PreferenceHelper.readBoolean(card, "USER_FILE", "ISPERFECT"));
        // The store member at index 9 is the new boss; the photo upload gave a URL under the
        // server's files path.
        Store.Member boss = server.store().members.get(9);
        assertEquals("新老板", boss.nickname);
        assertTrue(boss.headPortrait, boss.headPortrait.startsWith(server.baseUrl() + "files/"));

        BusinessSettlementAvtivity form = launch(BusinessSettlementAvtivity.class, next);
        ((EditText) form.findViewById(R.id.et_shop_name)).setText("集镁二号店");
        form.findViewById(R.id.btn_submit).performClick();
        settle();
        // Submitting without a city is refused before any request, so the store still holds one
        // shop.
        assertEquals("请选择城市", toast());
        assertEquals(1, server.store().shops.size());
        form.findViewById(R.id.tv_city).performClick();
        Intent pick = started(ChooseCityActivity2.class);
        ChooseCityActivity2 cities = launch(ChooseCityActivity2.class, pick);
        // Both location permissions are denied (-1 is PERMISSION_DENIED), so the city comes from
        // the lists instead.
        cities.onRequestPermissionsResult(shadowOf(cities).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, new int[]{-1, -1});
        tapRow(cities.findViewById(R.id.rv1), 3);
        tapRow(cities.findViewById(R.id.rv2), 0);
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
        ((EditText) form.findViewById(R.id.et_address)).setText("上海市静安区南京西路1号");
        form.findViewById(R.id.btn_submit).performClick();
        settle();
        // The submitted shop is the second one in the store, waiting with status 0.
        Store.Shop shop = server.store().shops.get(1);
        assertEquals("上海市", shop.city);
        assertEquals(31.230372, shop.lat, 1e-6);
        assertEquals(0, shop.status);

        // The form starts MainActivity, which shows a review dialog while the form finishes.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, started(MainActivity.class)).setup();
        settle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(form.isFinishing());

        // refused: the main screen sends him back to the form, filled with what he sent
        shop.status = 2;
        main.pause().resume();
        settle();
        Intent edit = started(BusinessSettlementAvtivity.class);
        assertTrue(edit.getBooleanExtra("isEdit", false));
        form = launch(BusinessSettlementAvtivity.class, edit);
        assertEquals("集镁二号店", ((EditText) form.findViewById(R.id.et_shop_name)).getText().toString());
        assertEquals("上海市", ((TextView) form.findViewById(R.id.tv_city)).getText().toString());
        form.findViewById(R.id.btn_submit).performClick();
        settle();
        // Resubmitting puts the shop back to status 0 and keeps the stored latitude.
        assertEquals(0, shop.status);
        assertEquals(31.230372, shop.lat, 1e-6);

        // back on the main screen while waiting, then the review passes: no review dialog is left
        started(MainActivity.class);
        main.pause().resume();
        settle();
        shop.status = 1;
        main.pause().resume();
        settle();
        // After the review passes, no dialog shown at any point is still showing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void bossSwitchesToJobSeeker() {
        login(BOSS);
        // Launched with no intent; tv_to_model asks PhoneLoginAcitvity for the "seeker" identity.
        launch(CreateBusinessCardActivity.class, null).findViewById(R.id.tv_to_model).performClick();
        settle();
        assertEquals("seeker", started(PhoneLoginAcitvity.class).getStringExtra("identity"));
        // The token is cleared and the store's first member now has role code "model".
        assertEquals("", PreferenceHelper.readString(RuntimeEnvironment.getApplication(), "USER_FILE", "TOKEN"));
        assertEquals("model", server.store().members.get(0).roleCode);
    }

    @Test
    public void aLocationPendingWhenTheCityScreenStopsIsAskedAgainOnReturn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityController<ChooseCityActivity2> screen = Robolectric.buildActivity(ChooseCityActivity2.class).setup();
        // Stopping and restarting before any fix arrives checks that the location request is made
        // again on return.
        screen.pause().stop();
        screen.restart().resume();
        ChooseCityActivity2 two = screen.get();
        Address address = new Address(Locale.CHINA);
        address.setLocality("苏州市");
        // The geocoder answers with this address, so the fix at 0,0 still resolves to its
        // locality.
        geocodes(two.mLocationClient, address);
        reportsFix(two, 0, 0, false);
        settle();
        tapRow(two.findViewById(R.id.rv2), 0);
        // Row 0 of rv2 is the located city, returned as "queryCity".
        assertEquals("苏州市", ((CityLocationBean.SonsBeanXX) shadowOf(two).getResultIntent().getSerializableExtra("queryCity")).getName());
    }

    @Test
    public void cityChosenBySearchAndByLocation() {
        ChooseCityActivity1 one = launch(ChooseCityActivity1.class, null);
        // Both permissions are denied, so the screen shows the toast and falls back to the city
        // lists.
        one.onRequestPermissionsResult(shadowOf(one).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, new int[]{-1, -1});
        settle();
        assertEquals("未开启定位权限", toast());
        waitForRow(one.findViewById(R.id.rv1), 3);
        ((EditText) one.findViewById(R.id.et_search)).setText("杭州");
        one.findViewById(R.id.img_search).performClick();
        tapRow(one.findViewById(R.id.rv3), 0);
        CityLocationBean.SonsBeanXX city = (CityLocationBean.SonsBeanXX) shadowOf(one).getResultIntent().getSerializableExtra("queryCity");
        assertEquals("杭州市", city.getName());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ChooseCityActivity2 two = launch(ChooseCityActivity2.class, null);
        Address address = new Address(Locale.CHINA);
        address.setLocality("苏州市");
        // The geocoded locality names the city; the fix's coordinates give its center.
        geocodes(two.mLocationClient, address);
        reportsFix(two, 31.3, 120.6, false);
        settle();
        tapRow(two.findViewById(R.id.rv2), 0);
        Intent result = shadowOf(two).getResultIntent();
        city = (CityLocationBean.SonsBeanXX) result.getSerializableExtra("queryCity");
        assertEquals("苏州市", city.getName());
        // The center is longitude first, then latitude: 31.3, 120.6 becomes "120.6,31.3".
        assertEquals("120.6,31.3", city.getCenter());
        assertEquals("ChooseCity", result.getStringExtra("type"));
    }
}
