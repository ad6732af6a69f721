/*
 * Checks, with no stored login, that launching SplashActivity under the real MyApplication starts
 * GuideActivity and finishes the splash screen.
 */
package test.jimei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import test.jimei.activity.login.GuideActivity;
import test.jimei.activity.login.SplashActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void withoutTokenTheLauncherOpensGuide() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        // setup() runs the splash screen through create, start and resume, so its start decision
        // has already been made when the next started activity is read.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
