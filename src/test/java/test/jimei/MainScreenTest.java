package test.jimei;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;

import test.jimei.activity.MainActivity;

public class MainScreenTest extends AppTestBase {

    private void dump(View v, String indent) {
        String id = v.getId() == View.NO_ID ? "" : v.getResources().getResourceEntryName(v.getId());
        System.out.println(indent + v.getClass().getSimpleName() + " " + id + " vis=" + v.getVisibility()
                + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : ""));
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }

    @Test
    public void explore() {
        for (String phone : new String[]{BOSS, MODEL}) {
            MainActivity m = loginToMain(phone);
            m.findViewById(R.id.box2).performClick();
            settle();
            System.out.println("==== " + phone + " toast=" + toast());
            dump(m.findViewById(R.id.content), "");
            dump(m.findViewById(R.id.tv_red), "");
        }
    }
}
