/*
 * Drives the chat features end to end: incoming messages are put straight into the ImService,
 * users log in through the login screen, and ChatActivity, MainActivity and the detail screens are
 * launched from the intents the app starts. The tests check the unread badge, the custom message
 * cards (recruit info, model info, join-team) and where tapping them leads, as well as which roles
 * see the add-order action. Peer ids are member ids written as strings; in the seeded data "1" is
 * BOSS, "2" DIRECTOR, "4" AGENT_DIRECTOR and "6" MODEL.
 */
package test.jimei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import test.jimei.activity.ChooseCityActivity1;
import test.jimei.activity.MainActivity;
import test.jimei.activity.im.AddOrderActivity;
import test.jimei.activity.im.ChatActivity;
import test.jimei.activity.model.ModelDetailActivity;
import test.jimei.activity.shop.ShopDetailActivity;
import test.jimei.activity.work.TeamApplyActivity;
import test.jimei.bean.im.RecruitInfoCustom;
import test.jimei.fragment.shouYe.JiMeiFragment;
import test.tencent.imservice.ImMessage;
import test.tencent.imservice.ImService;
import test.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

public class ImTest extends AppTestBase {

    /**
     * The process-wide service, emptied by AppTestBase before each test; sending to it directly
     * plays the part of a message arriving from another user.
     */
    private final ImService im = ImService.get();

    @Test
    public void badgeCountsUnreadAndDropsWhenChatOpened() {
        // send takes the sender and then the receiver, so user 1 has one unread message from 4
        // before logging in, and the badge starts at 1.
        im.send("4", "1", ImMessage.text("你好"));
        MainActivity main = loginToMain(BOSS);
        TextView badge = main.findViewById(R.id.msg_total_unread);
        assertEquals("1", badge.getText().toString());
        // This message arrives while the main screen is open; settle lets the unread listener push
        // the new total of 2 to the badge.
        im.send("4", "1", ImMessage.text("在吗"));
        settle();
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", badge.getText().toString());

        main.findViewById(R.id.box1).performClick();
        settle();
        RecyclerView news = main.findViewById(R.id.rv_news);
        assertEquals("2", ((TextView) news.getChildAt(0).findViewById(R.id.tv_news_unread)).getText().toString());
        // Tapping the row only starts ChatActivity. Launching that activity marks the conversation
        // as read, which hides the badge and brings user 1's total to 0.
        news.getChildAt(0).performClick();
        Intent open = started(ChatActivity.class);
        assertEquals("4", ((ChatInfo) open.getSerializableExtra("CHAT_INFO")).getId());
        ChatActivity chat = launch(ChatActivity.class, open);
        assertEquals(View.GONE, badge.getVisibility());
        assertEquals(0, im.unreadTotal("1"));

        ((EditText) chat.findViewById(R.id.et_chat_input)).setText("在的");
        chat.findViewById(R.id.tv_chat_send).performClick();
        settle();
        // unread takes the reader and then the peer, so the reply counts as 1 unread for user 4.
        // The chat lists 3 messages: the two received and the one sent.
        assertEquals(1, im.unread("4", "1"));
        assertEquals(3, ((RecyclerView) chat.findViewById(R.id.rv_chat)).getAdapter().getItemCount());
    }

    @Test
    public void bossPicksAModelOfACityOnTheHomeTabAndContactsAnAgentWithHerCard() {
        MainActivity main = loginToMain(BOSS);
        View home = JiMeiFragment.getInstance().getView();
        RecyclerView models = home.findViewById(R.id.rv_model);
        // Five models are listed before a city is picked; choosing Shanghai leaves 3.
        assertEquals(5, models.getAdapter().getItemCount());
        home.findViewById(R.id.tv_city).performClick();
        Intent pick = started(ChooseCityActivity1.class);
        ChooseCityActivity1 cities = launch(ChooseCityActivity1.class, pick);
        // Denies both location permissions, since -1 is PERMISSION_DENIED.
        cities.onRequestPermissionsResult(shadowOf(cities).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, new int[]{-1, -1});
        // Row 4 of the first list and row 0 of the second select the city. The picker's result
        // intent is then handed to main by hand, because the picker was launched on its own and
        // not for a result from main.
        tapRow(cities.findViewById(R.id.rv1), 4);
        tapRow(cities.findViewById(R.id.rv2), 0);
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
        settle();
        assertEquals("上海市", ((TextView) home.findViewById(R.id.tv_city)).getText().toString());
        assertEquals(3, models.getAdapter().getItemCount());
        tapRow(models, 0);
        Intent model = started(ModelDetailActivity.class);
        // The model detail intent carries a single extra.
        assertEquals(1, model.getExtras().size());
        ModelDetailActivity detail = launch(ModelDetailActivity.class, model);
        detail.findViewById(R.id.tv_confirm).performClick();
        settle();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Confirming before an agent is chosen only shows a toast. Picking row 0 and then
        // confirming sends the cards and opens the chat with agent director 4.
        popup.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请选择一位经纪人", ShadowToast.getTextOfLatestToast());
        RecyclerView agents = popup.findViewById(R.id.agent_rv);
        agents.getChildAt(0).performClick();
        popup.findViewById(R.id.btn_confirm).performClick();
        settle();

        Intent open = started(ChatActivity.class);
        assertEquals("4", ((ChatInfo) open.getSerializableExtra("CHAT_INFO")).getId());
        // the server recorded the model sent to that agent, and the agent's info
        assertEquals(2, server.messages().size());
        // The first recorded message names member 6, the model that was picked.
        assertEquals(6, server.messages().get(0).get("memberId").getAsInt());
        ChatActivity chat = launch(ChatActivity.class, open);
        // Row 0 holds the recruit card for the boss's shop; tapping it opens the detail screen of
        // shop 1.
        View card = card(chat, 0);
        assertEquals("集镁一号店", ((TextView) card.findViewById(R.id.tv_address)).getText().toString());
        assertEquals("发布人：李经理", ((TextView) card.findViewById(R.id.tv_publisher)).getText().toString());
        card.performClick();
        Intent shop = started(ShopDetailActivity.class);
        assertEquals(1, ((RecruitInfoCustom) shop.getSerializableExtra("recruitInfoCustom")).getShopId());
        // Both cards stay unread for user 4, because only the boss has opened the chat.
        assertEquals(2, im.unread("4", "1"));
    }

    @Test
    public void modelCardLeadsAgentDirectorToChatWithModel() {
        // A model-info card from boss 1 to user 4, whose JSON names model 6. Agent director 4 then
        // opens it from the chat with user 1.
        im.send("1", "4", ImMessage.custom(ChatActivity.CUSTOM_MODEL_INFO, "{\"modelId\":\"6\",\"senderId\":\"1\",\"receiverId\":\"4\"}"));
        login(AGENT_DIRECTOR);
        ChatActivity withBoss = launch(ChatActivity.class, chatWith("1"));
        card(withBoss, 0).performClick();
        ModelDetailActivity detail = launch(ModelDetailActivity.class, started(ModelDetailActivity.class));
        // Confirming on the model detail as agent director opens a chat with the model, user 6,
        // instead of the agent picker.
        detail.findViewById(R.id.tv_confirm).performClick();
        settle();

        Intent open = started(ChatActivity.class);
        assertEquals("6", ((ChatInfo) open.getSerializableExtra("CHAT_INFO")).getId());
        launch(ChatActivity.class, open);
        // Once that chat is open, the conversation between 6 and 4 holds two messages: first the
        // recruit card for the shop, then the model card readdressed with receiverId 6.
        List<ImMessage> sent = im.messages("6", "4");
        assertEquals(2, sent.size());
        RecruitInfoCustom recruit = new com.google.gson.Gson().fromJson(sent.get(0).getData(), RecruitInfoCustom.class);
        assertEquals("集镁一号店", recruit.getShopName());
        assertEquals(ChatActivity.CUSTOM_MODEL_INFO, sent.get(1).getKind());
        assertTrue(sent.get(1).getData().contains("\"receiverId\":\"6\""));
    }

    @Test
    public void joinTeamCardOpensTeamApply() {
        // A join-team card from 9 to director 2 that carries a picture and a nickname. The
        // nickname is drawn on the card, and tapping the card opens TeamApplyActivity.
        im.send("9", "2", ImMessage.custom(ChatActivity.CUSTOM_JOIN_TEAM, "{\"picture\":\"p.png\",\"nickName\":\"小琳\"}"));
        login(DIRECTOR);
        ChatActivity chat = launch(ChatActivity.class, chatWith("9"));
        View card = card(chat, 0);
        assertEquals("小琳", ((TextView) card.findViewById(R.id.tv_name)).getText().toString());
        card.performClick();
        assertNotNull(started(TeamApplyActivity.class));
    }

    @Test
    public void orderActionOpensAddOrderWithPeerId() {
        login(BOSS);
        // In the boss's chat with 4 the add-order action is hidden. In the agent director's chat
        // with 1 it is shown, and it passes the peer id as the extra "id".
        assertEquals(View.GONE, launch(ChatActivity.class, chatWith("4")).findViewById(R.id.tv_add_order).getVisibility());
        login(AGENT_DIRECTOR);
        launch(ChatActivity.class, chatWith("1")).findViewById(R.id.tv_add_order).performClick();
        assertEquals("1", started(AddOrderActivity.class).getStringExtra("id"));
    }

    private static Intent chatWith(String peerId) {
        ChatInfo info = new ChatInfo();
        // Only the type and the peer id are set; type 1 is a one-to-one chat.
        info.setType(1);
        info.setId(peerId);
        return new Intent().putExtra("CHAT_INFO", info);
    }

    /** The custom card drawn in the chat's message row at position. */
    private static View card(ChatActivity chat, int position) {
        RecyclerView rv = chat.findViewById(R.id.rv_chat);
        // Each row's content frame holds the card as its first child. RecyclerView.getChildAt
        // counts attached rows, so the position is only valid among the rows that are laid out.
        return ((ViewGroup) rv.getChildAt(position).findViewById(R.id.fl_chat_content)).getChildAt(0);
    }

    /** The next started activity of the given class (others started before it are skipped). */
    private Intent started(Class<?> cls) {
        // Drains the started-activity queue and discards other classes, so later calls do not see
        // those intents again.
        for (Intent i = nextStarted(); i != null; i = nextStarted()) {
            if (i.getComponent().getClassName().equals(cls.getName())) return i;
        }
        // The failure message includes the latest toast, so it shows what the app reported instead
        // of opening the screen.
        throw new AssertionError(cls.getSimpleName() + " not started; toast: " + toast());
    }
}
