/*
 * Messages tab listing the user's IM conversations from ConversationManagerKit, each row showing
 * the peer name, a description of the last message and an unread badge; a tap opens ChatActivity
 * for that peer. The fragment registers itself with ImService when its view is created and removes
 * itself when the view is destroyed. The list reloads on view creation, on resume, when the
 * fragment is shown again, and on every new message or read notice, with listener calls moved to
 * the UI thread first.
 */
package test.jimei.fragment.shouYe;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import test.jimei.R;
import test.jimei.activity.im.ChatActivity;
import test.jimei.fragment.BaseFragment;
import test.tencent.imservice.ImConversation;
import test.tencent.imservice.ImMessage;
import test.tencent.imservice.ImService;
import test.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import test.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import test.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;

/**
 * The messages tab: the current user's conversations, newest first, with the peer's name, the
 * last message and the unread count. A tap opens the chat.
 */
public class NewsFragment extends BaseFragment implements ImService.Listener {
    /**
     * Created on first request and shared afterwards.
     */
    private static NewsFragment instance;

    private RecyclerView rvNews;
    private TextView tvEmpty;
    private ConversationAdapter adapter;
    /**
     * The adapter reads this list directly; each load clears and refills it in place.
     */
    private final List<ImConversation> conversations = new ArrayList<>();

    public static NewsFragment getInstance() {
        if (null == instance) {
            instance = new NewsFragment();
        }
        return instance;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        rvNews = view.findViewById(R.id.rv_news);
        tvEmpty = view.findViewById(R.id.tv_news_empty);
        rvNews.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ConversationAdapter();
        rvNews.setAdapter(adapter);
        // Paired with the removal in onDestroyView, so a view recreated later registers again
        // exactly once.
        ImService.get().addListener(this);
        loadConversation();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here picks up unread counts that changed while another screen, such as the
        // chat, was in front.
        loadConversation();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding and showing a fragment through a transaction does not call onResume, so becoming
        // visible reloads here too.
        if (!hidden) {
            loadConversation();
        }
    }

    @Override
    public void onDestroyView() {
        ImService.get().removeListener(this);
        super.onDestroyView();
    }

    @Override
    public void onNewMessage(ImMessage message) {
        refresh();
    }

    @Override
    public void onRead(String userId, String peerId) {
        refresh();
    }

    /**
     * Shared by both listener callbacks: nothing happens once the fragment has no activity, and
     * otherwise the reload runs on the UI thread, whatever thread called the listener.
     */
    private void refresh() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadConversation();
            }
        });
    }

    private void loadConversation() {
        ConversationManagerKit.getInstance().loadConversation(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                conversations.clear();
                // The callback hands back an untyped list; each element is cast to ImConversation
                // and kept in the order given.
                for (Object conversation : (List<?>) data) {
                    conversations.add((ImConversation) conversation);
                }
                adapter.notifyDataSetChanged();
                // The empty label shows only when the load returned no conversations.
                tvEmpty.setVisibility(conversations.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // A failed load is shown as an empty list with the empty label.
                conversations.clear();
                adapter.notifyDataSetChanged();
                tvEmpty.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Inner rather than static, so it reads the fragment's conversations list for both the count
     * and the rows.
     */
    class ConversationAdapter extends RecyclerView.Adapter<ConversationHolder> {

        @NonNull
        @Override
        public ConversationHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ConversationHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_conversation, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ConversationHolder holder, int position) {
            final ImConversation conversation = conversations.get(position);
            holder.tvName.setText(conversation.getPeerName());
            holder.tvLast.setText(ChatActivity.describe(conversation.getLastMessage()));
            int unread = conversation.getUnreadCount();
            if (unread > 0) {
                holder.tvUnread.setVisibility(View.VISIBLE);
                // Counts above 99 are capped in the badge: 7 shows "7", 150 shows "99+".
                holder.tvUnread.setText(unread > 99 ? "99+" : String.valueOf(unread));
            } else {
                holder.tvUnread.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChatInfo chatInfo = new ChatInfo();
                    // Type 1 with the peer id and name is what ChatActivity receives under
                    // "CHAT_INFO".
                    chatInfo.setType(1);
                    chatInfo.setId(conversation.getPeerId());
                    chatInfo.setChatName(conversation.getPeerName());
                    Intent intent = new Intent(getContext(), ChatActivity.class);
                    intent.putExtra("CHAT_INFO", chatInfo);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return conversations.size();
        }
    }

    static class ConversationHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvLast, tvUnread;

        ConversationHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_news_name);
            tvLast = itemView.findViewById(R.id.tv_news_last);
            tvUnread = itemView.findViewById(R.id.tv_news_unread);
        }
    }
}
