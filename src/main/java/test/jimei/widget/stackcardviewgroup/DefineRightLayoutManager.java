package test.jimei.widget.stackcardviewgroup;

import android.content.Context;

/**
 * The app only declares a field of this type and never creates one, so it adds nothing to
 * DefineLeftLayoutManager.
 */
public class DefineRightLayoutManager extends DefineLeftLayoutManager {

    public DefineRightLayoutManager(Context context, DefineConfig config) {
        super(context, config);
    }
}
