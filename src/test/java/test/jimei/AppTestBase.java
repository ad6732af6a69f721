package test.jimei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocationClient;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import test.jimei.activity.MainActivity;
import test.jimei.activity.login.PhoneLoginAcitvity;
import test.jimei.backend.BackendServer;
import test.jimei.fragment.salesSessions.PassedSalesSessionsFragment;
import test.jimei.fragment.salesSessions.RefusedSalesSessionsFragment;
import test.jimei.fragment.salesSessions.WaitPassSalesSessionsFragment;
import test.jimei.fragment.shouYe.JiMeiFragment;
import test.jimei.fragment.shouYe.NewsFragment;
import test.jimei.fragment.shouYe.WodeFragment;
import test.jimei.fragment.shouYe.WorkFragment;
import test.tencent.imservice.ImService;

/**
 * Each test gets a fresh stand-in backend (seeded) that the app talks to, and an empty IM service.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    public static final String BOSS = "13800000001";
    public static final String DIRECTOR = "13800000002";
    public static final String AGENT = "13800000003";
    public static final String AGENT_DIRECTOR = "13800000004";
    public static final String BD = "13800000005";
    public static final String MODEL = "13800000006";
    public static final String MODEL_TODAY = "13800000007";
    public static final String MODEL_NO_SHOP = "13800000008";
    public static final String NEW_BOSS = "13800000010";

    protected BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("jimei.api.base", server.baseUrl());
        ImService.get().reset();
        // requests run at once on the calling thread; their results still reach the main looper
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        resetSingletons();
    }

    /** The tabs and sales-session lists are singletons; a new host needs new ones. */
    protected static void resetSingletons() {
        try {
            for (Class<?> c : new Class<?>[]{JiMeiFragment.class, NewsFragment.class, WorkFragment.class, WodeFragment.class,
                WaitPassSalesSessionsFragment.class, PassedSalesSessionsFragment.class, RefusedSalesSessionsFragment.class}) {
                Field f = c.getDeclaredField("instance");
                f.setAccessible(true);
                f.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    @After
    public void stopBackend() {
        RxJavaPlugins.reset();
        server.stop();
    }

    /** Logs in through the login screen with the SMS code the backend sent; returns the started MainActivity intent. */
    protected Intent login(String phone) {
        return login(phone, MainActivity.class);
    }

    /** Logs in; returns the intent of the screen that login opened, which must be the given one. */
    protected Intent login(String phone, Class<? extends Activity> next) {
        PhoneLoginAcitvity a = launch(PhoneLoginAcitvity.class, null);
        ((EditText) a.findViewById(R.id.et_phone)).setText(phone);
        a.findViewById(R.id.tv_get_code).performClick();
        settle();
        ((EditText) a.findViewById(R.id.et_code)).setText(server.smsCode(phone));
        a.findViewById(R.id.btn_login).performClick();
        settle();
        Intent main = shadowOf(a).getNextStartedActivity();
        assertNotNull("login opened nothing: " + ShadowToast.getTextOfLatestToast(), main);
        assertEquals(next.getName(), main.getComponent().getClassName());
        return main;
    }

    /** Logs in and opens the main screen. */
    protected MainActivity loginToMain(String phone) {
        resetSingletons();
        return launch(MainActivity.class, login(phone));
    }

    protected <T extends Activity> T launch(Class<T> cls, Intent intent) {
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return a;
    }

    /** Lets background work (requests, the city file) go on until the list holds more than pos rows. */
    protected static void waitForRow(RecyclerView rv, int pos) {
        for (int i = 0; i < 40 && rv.getAdapter().getItemCount() <= pos; i++) {
            settle();
        }
    }

    /** Lays a list out (popups and dialogs are not laid out here) and taps the row at pos. */
    protected static void tapRow(RecyclerView rv, int pos) {
        waitForRow(rv, pos);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        rv.findViewHolderForAdapterPosition(pos).itemView.performClick();
        settle();
    }

    /** The next activity the app started (from any context), or null. */
    protected Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Lets background requests finish and their results run on the main thread. */
    protected static void settle() {
        try {
            for (int i = 0; i < 12; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The device reports a GPS fix at this place now; a mock fix is one a location-faking app gives. */
    protected static void reportsFix(Context context, double latitude, double longitude, boolean mock) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        fix.setMock(mock);
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    /** The device's geocoder that this location client asks answers the address. */
    protected static void geocodes(AMapLocationClient client, Address address) {
        try {
            Field f = AMapLocationClient.class.getDeclaredField("geocoder");
            f.setAccessible(true);
            shadowOf((Geocoder) f.get(client)).setFromLocation(Collections.singletonList(address));
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** Errors that reached no observer from now on (on a phone they end the app). */
    protected static List<Throwable> uncaught() {
        List<Throwable> errors = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(errors::add);
        return errors;
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
