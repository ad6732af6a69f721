package test.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;

/**
 * The content area of one chat message row, into which a custom message draws its card.
 */
public interface ICustomMessageViewGroup {

    void addMessageContentView(View view);
}
