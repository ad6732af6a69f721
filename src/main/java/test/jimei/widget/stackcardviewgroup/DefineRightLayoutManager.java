package test.jimei.widget.stackcardviewgroup;

import android.content.Context;

/**
 * Mirror of DefineLeftLayoutManager: the top card lies at the right, the stack peeks out on the
 * left and the top card leaves to the right.
 */
public class DefineRightLayoutManager extends DefineLeftLayoutManager {

    public DefineRightLayoutManager(Context context, DefineConfig config) {
        super(context, config, -1);
    }
}
