/*
 * Tests that a login through the login screen stores the user's role, id, token and shop fields in
 * the USER_FILE preferences, and that the screen refuses a missing phone, a missing code and a
 * wrong SMS code. Two further tests call the API directly through NetWorkManager, with a token the
 * backend issues, to check that a sign-in is reflected in the sign info and that entry records
 * come in pages. Each test starts from the freshly seeded backend set up by AppTestBase.
 */
package test.jimei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import test.jimei.activity.login.PhoneLoginAcitvity;
import test.jimei.bean.EntryLogList;
import test.jimei.network.ApiService;
import test.jimei.network.NetWorkManager;
import test.jimei.util.PreferenceHelper;

/** Issue 3: login writes the user, the backend's errors and state reach the app. */
public class DataLayerTest extends AppTestBase {

    /**
     * Robolectric's application, used as the context for every preference read below.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private String pref(String key) {
        return PreferenceHelper.readString(context, "USER_FILE", key);
    }

    @Test
    public void modelAndBossLogIn() {
        login(MODEL);
        assertEquals("model", pref("ROLE_CODE"));
        assertEquals(6, PreferenceHelper.readInt(context, "USER_FILE", "ID"));
        assertFalse(pref("TOKEN").isEmpty());

        // A second login in the same test replaces the stored user, so the boss checks see the
        // boss's role and shop rather than the model's.
        login(BOSS);
        assertEquals("boss", pref("ROLE_CODE"));
        assertEquals(1, PreferenceHelper.readInt(context, "USER_FILE", "SHOP_ID"));
        assertEquals(1, PreferenceHelper.readInt(context, "USER_FILE", "SHOP_STATUS"));
    }

    @Test
    public void loginIsRefusedWithoutPhoneOrWithWrongCode() {
        PhoneLoginAcitvity a = launch(PhoneLoginAcitvity.class, null);
        a.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入手机号", toast());

        ((EditText) a.findViewById(R.id.et_phone)).setText(MODEL);
        a.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入验证码", toast());

        a.findViewById(R.id.tv_get_code).performClick();
        settle();
        String code = server.smsCode(MODEL);
        ((EditText) a.findViewById(R.id.et_code)).setText(code.equals("1111") ? "2222" : "1111");
        a.findViewById(R.id.btn_login).performClick();
        settle();
        assertEquals("验证码错误", toast());
        // A refused login starts no screen and stores no token.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("", pref("TOKEN"));
    }

    @Test
    public void aSignInIsSeenInTheSignInfo() {
        String token = server.tokenFor(MODEL);
        ApiService api = NetWorkManager.getRequest();
        // Sign status is false before the sign-in, and true after joinV2 with a location returns
        // code 200.
        assertFalse(api.getModelSignInfo(token, "1.0.0", "ANDROID").blockingFirst().getData().isIsSign());
        assertEquals(200, api.joinV2(token, "1.0.0", "ANDROID", 30.66, 104.06, "成都").blockingFirst().getCode());
        assertTrue(api.getModelSignInfo(token, "1.0.0", "ANDROID").blockingFirst().getData().isIsSign());
    }

    @Test
    public void entryRecordsArePaged() {
        String token = server.tokenFor(MODEL);
        ApiService api = NetWorkManager.getRequest();
        // Arguments after the platform are page and page size, so each page holds one record:
        // pages 1 and 2 each return 1 record and total_page is 2, meaning the model has two entry
        // records. Their differing relationOrderIds show that the two pages return different
        // records.
        EntryLogList.DataBeanX first = api.getEntryLogList(token, "1.0.0", "ANDROID", 1, 1).blockingFirst().getData();
        EntryLogList.DataBeanX second = api.getEntryLogList(token, "1.0.0", "ANDROID", 2, 1).blockingFirst().getData();
        assertEquals(2, first.getTotal_page());
        assertEquals(1, first.getData().size());
        assertEquals(1, second.getData().size());
        assertTrue(first.getData().get(0).getRelationOrderId() != second.getData().get(0).getRelationOrderId());
    }
}
