/*
 * Loads the conversation between the logged-in user and the peer from ImService and shows it in a
 * RecyclerView, right-aligned for the user's own messages. Text messages show as text. Custom ones
 * are drawn by kind into the holder's content frame. The screen registers as a service listener in
 * onCreate and removes itself in onDestroy. Each relevant new message reloads the whole list.
 * isShown, set between onResume and onPause, decides whether an incoming peer message is marked
 * read at once. describe gives the one-line label for any message.
 */
package test.jimei.activity.im;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import test.jimei.R;
import test.jimei.activity.BaseActivity;
import test.jimei.activity.model.ModelDetailActivity;
import test.jimei.bean.im.JoinTeamCustom;
import test.jimei.bean.im.ModelInfoCustom;
import test.jimei.bean.im.RecruitInfoCustom;
import test.jimei.im.helper.JoinTeamCustomController;
import test.jimei.im.helper.RecruitInfoCustomController;
import test.jimei.util.PreferenceHelper;
import test.tencent.imservice.ImMessage;
import test.tencent.imservice.ImService;
import test.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import test.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import test.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import test.tencent.qcloud.tim.uikit.utils.ToastUtil;

/**
 * One-to-one chat with the peer named by the extra CHAT_INFO. The optional extras
 * RECRUITINFOCUSTOM_INFO and MODELINFOCUSTOM_INFO are sent as custom messages when the chat opens.
 * Showing the chat marks it read. An agent director can create an order for the peer (a shop's
 * boss or director, who confirms and pays it).
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener, ImService.Listener {

    /** Kinds of the custom messages; the payload is the bean as JSON. */
    public static final String CUSTOM_RECRUIT_INFO = "RecruitInfoCustom";
    /**
     * These kind strings are matched in both describe and onBindViewHolder, so a new kind needs a
     * case in each.
     */
    public static final String CUSTOM_MODEL_INFO = "ModelInfoCustom";
    public static final String CUSTOM_JOIN_TEAM = "JoinTeamCustom";

    /**
     * Read from the "CHAT_INFO" extra without a null check, so the extra is required.
     */
    private ChatInfo chatInfo;
    private String userId;
    private TextView tvTitle, tvAddOrder, tvSend;
    private EditText etInput;
    private RecyclerView rvChat;
    private MessageAdapter adapter;
    /**
     * A snapshot of the service's messages for this pair, replaced in full by loadMessages; the
     * adapter reads only this list.
     */
    private final List<ImMessage> messages = new ArrayList<>();
    private final Gson gson = new Gson();
    /** True between onResume and onPause: messages that arrive then are read at once. */
    private boolean isShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        chatInfo = (ChatInfo) getIntent().getSerializableExtra("CHAT_INFO");
        userId = ConversationManagerKit.getLoginUser();
        ImService service = ImService.get();
        // Registers the user's own stored nickname with the service, if one is saved, so the
        // user's display name follows the login data.
        String nickname = PreferenceHelper.readString(getBaseContext(), "USER_FILE", "NICKNAME");
        if (!TextUtils.isEmpty(nickname)) {
            service.setName(userId, nickname);
        }
        // The peer's name from the intent is used only when the service has none, so a name
        // already known to the service wins.
        if (!TextUtils.isEmpty(chatInfo.getChatName()) && service.name(chatInfo.getId()) == null) {
            service.setName(chatInfo.getId(), chatInfo.getChatName());
        }
        initView();
        // Registered after initView, so onNewMessage always finds the adapter and RecyclerView in
        // place.
        service.addListener(this);
        // Sent once: a re-created screen has them already.
        if (savedInstanceState == null) {
            Serializable recruitInfo = getIntent().getSerializableExtra("RECRUITINFOCUSTOM_INFO");
            if (recruitInfo != null) {
                service.send(userId, chatInfo.getId(), ImMessage.custom(CUSTOM_RECRUIT_INFO, gson.toJson(recruitInfo)));
            }
            Serializable modelInfo = getIntent().getSerializableExtra("MODELINFOCUSTOM_INFO");
            if (modelInfo != null) {
                service.send(userId, chatInfo.getId(), ImMessage.custom(CUSTOM_MODEL_INFO, gson.toJson(modelInfo)));
            }
        }
        // Shows the stored history; anything the service reports afterwards arrives through
        // onNewMessage.
        loadMessages();
    }

    @Override
    protected void initView() {
        tvTitle = findViewById(R.id.tv_chat_title);
        tvAddOrder = findViewById(R.id.tv_add_order);
        tvSend = findViewById(R.id.tv_chat_send);
        etInput = findViewById(R.id.et_chat_input);
        rvChat = findViewById(R.id.rv_chat);

        String name = ImService.get().name(chatInfo.getId());
        // Falls back to the raw peer id when the service knows no name.
        tvTitle.setText(TextUtils.isEmpty(name) ? chatInfo.getId() : name);
        // Only the "agent_director" role gets the add-order button; every other role hides it.
        switch (PreferenceHelper.readString(getBaseContext(), "USER_FILE", "ROLE_CODE")) {
            case "agent_director":
                tvAddOrder.setVisibility(View.VISIBLE);
                tvAddOrder.setOnClickListener(this);
                break;
            default:
                tvAddOrder.setVisibility(View.GONE);
                break;
        }
        tvSend.setOnClickListener(this);
        rvChat.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MessageAdapter();
        rvChat.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isShown = true;
        // Opening or returning to the chat marks every message from the peer read.
        ImService.get().markRead(userId, chatInfo.getId());
    }

    @Override
    protected void onPause() {
        // Cleared before super.onPause, so from here on incoming peer messages stay unread.
        isShown = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Removed here to match the addListener call in onCreate, so the service stops calling a
        // destroyed screen.
        ImService.get().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_chat_send:
                // Trimmed, so input of spaces only is ignored like empty input.
                String text = etInput.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                ImService.get().send(userId, chatInfo.getId(), ImMessage.text(text));
                etInput.setText("");
                break;
            case R.id.tv_add_order:
                Intent intent = new Intent(ChatActivity.this, AddOrderActivity.class);
                // The peer id travels as the "id" extra to the order screen.
                intent.putExtra("id", chatInfo.getId());
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onNewMessage(final ImMessage message) {
        // Only messages between this user and this peer pass. Example: with user A and peer B, A→B
        // sets fromMe, B→A sets fromPeer, and B→C or C→A is dropped.
        final boolean fromPeer = chatInfo.getId().equals(message.getFrom()) && userId.equals(message.getTo());
        boolean fromMe = userId.equals(message.getFrom()) && chatInfo.getId().equals(message.getTo());
        if (!fromPeer && !fromMe) {
            return;
        }
        // List and adapter changes are posted to the UI thread, where views may be touched.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadMessages();
                // A message the user sent, or one arriving while the screen is paused, does not
                // mark the chat read here.
                if (fromPeer && isShown) {
                    ImService.get().markRead(userId, chatInfo.getId());
                }
            }
        });
    }

    @Override
    public void onRead(String userId, String peerId) {
    }

    private void loadMessages() {
        messages.clear();
        // Replaces the list with the service's current copy, so duplicates or ordering changes in
        // the service show up without merging logic here.
        messages.addAll(ImService.get().messages(userId, chatInfo.getId()));
        adapter.notifyDataSetChanged();
        if (!messages.isEmpty()) {
            // Scrolls to the newest message; an empty chat is skipped because position -1 is
            // invalid.
            rvChat.scrollToPosition(messages.size() - 1);
        }
    }

    /**
     * The line that stands for a message in the conversation list.
     */
    public static String describe(ImMessage message) {
        // Text messages give their own text; custom ones give a fixed bracketed label by kind,
        // with a generic label for unknown kinds.
        if (message.getType() == ImMessage.TYPE_TEXT) {
            return message.getText();
        }
        switch (message.getKind()) {
            case CUSTOM_RECRUIT_INFO:
                return "[招聘信息]";
            case CUSTOM_MODEL_INFO:
                return "[艺人名片]";
            case CUSTOM_JOIN_TEAM:
                return "[入队申请]";
            default:
                return "[自定义消息]";
        }
    }

    /** The payload of a custom message, or null when it can't be read. */
    private <T> T parse(ImMessage message, Class<T> type) {
        // Bad JSON yields null, and every drawing path below accepts null data.
        try {
            return gson.fromJson(message.getData(), type);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    private void drawModelInfo(ICustomMessageViewGroup viewGroup, final ModelInfoCustom data) {
        // Inflated with no parent and then added to the holder's frame, so the card is shown
        // inside the message row.
        View card = LayoutInflater.from(this).inflate(R.layout.chat_model_info_card, null, false);
        viewGroup.addMessageContentView(card);
        TextView tvModelId = card.findViewById(R.id.tv_model_card_id);
        // With null data the card keeps its layout's default id text, and a tap only shows a
        // toast.
        if (data != null) {
            tvModelId.setText("ID：" + data.getModelId());
        }
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (data == null) {
                    ToastUtil.toastShortMessage("不支持的自定义消息");
                    return;
                }
                Intent intent = new Intent(ChatActivity.this, ModelDetailActivity.class);
                intent.putExtra("modelInfoCustom", data);
                startActivity(intent);
            }
        });
    }

    class MessageAdapter extends RecyclerView.Adapter<MessageHolder> {

        @NonNull
        @Override
        public MessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MessageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_message, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MessageHolder holder, int position) {
            ImMessage message = messages.get(position);
            boolean isSelf = userId.equals(message.getFrom());
            // The user's messages lean right and the peer's lean left, using the same row layout.
            holder.llRow.setGravity(isSelf ? Gravity.END : Gravity.START);
            // Holders are reused, so custom content from a previous binding must be cleared before
            // drawing this message.
            holder.flContent.removeAllViews();
            // The background color is set for both sides even on custom messages, because the text
            // view may be shown again by the default branch.
            holder.tvText.setBackgroundColor(Color.parseColor(isSelf ? "#FBD771" : "#FFFFFF"));
            if (message.getType() == ImMessage.TYPE_TEXT) {
                holder.tvText.setVisibility(View.VISIBLE);
                holder.tvText.setText(message.getText());
                return;
            }
            // Custom kinds hide the text view and draw into flContent; an unknown kind shows the
            // text view again with a fallback text.
            holder.tvText.setVisibility(View.GONE);
            switch (message.getKind()) {
                case CUSTOM_RECRUIT_INFO:
                    RecruitInfoCustomController.onDraw(holder, parse(message, RecruitInfoCustom.class), ChatActivity.this);
                    break;
                case CUSTOM_JOIN_TEAM:
                    JoinTeamCustomController.onDraw(holder, parse(message, JoinTeamCustom.class), ChatActivity.this);
                    break;
                case CUSTOM_MODEL_INFO:
                    drawModelInfo(holder, parse(message, ModelInfoCustom.class));
                    break;
                default:
                    holder.tvText.setVisibility(View.VISIBLE);
                    holder.tvText.setText("不支持的自定义消息");
                    break;
            }
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }

    /**
     * Implementing ICustomMessageViewGroup lets the custom-message controllers and drawModelInfo
     * add their views into flContent.
     */
    static class MessageHolder extends RecyclerView.ViewHolder implements ICustomMessageViewGroup {
        LinearLayout llRow;
        TextView tvText;
        FrameLayout flContent;

        MessageHolder(@NonNull View itemView) {
            super(itemView);
            llRow = itemView.findViewById(R.id.ll_chat_row);
            tvText = itemView.findViewById(R.id.tv_chat_text);
            flContent = itemView.findViewById(R.id.fl_chat_content);
        }

        @Override
        public void addMessageContentView(View view) {
            flContent.addView(view);
        }
    }
}
