package test.jimei;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import test.jimei.util.PreferenceHelper;

public class LoginTest extends AppTestBase {

    @Test
    public void modelLogsIn() {
        login(MODEL);
        Context c = RuntimeEnvironment.getApplication();
        assertEquals("model", PreferenceHelper.readString(c, "USER_FILE", "ROLE_CODE"));
        assertEquals(6, PreferenceHelper.readInt(c, "USER_FILE", "ID"));
    }
}
