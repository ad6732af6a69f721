/*
 * Keeps a static handle to the single Application object and a list of the app's open activities,
 * kept up to date by lifecycle callbacks registered in onCreate. The newest-resumed activity sits
 * at the end of the list. That ordering lets getTopActivity return the foreground screen, and lets
 * exitApp finish every tracked activity before ending the process.
 */
package test.jimei;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

public class MyApplication extends Application {

    /**
     * Null until onCreate runs, so getInstance returns null if called before the application is
     * created.
     */
    private static MyApplication instance;
    /** Open activities, the newest last. */
    private final List<Activity> activities = new ArrayList<>();

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The push SDK is initialised before any activity can be created.
        JPushInterface.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // the resumed one is on top
                activities.remove(activity);
                // Removing before adding moves an already-listed activity to the end, so each
                // activity appears at most once and the last entry is the one most recently
                // resumed.
                activities.add(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Dropping destroyed activities keeps getTopActivity from returning a finished
                // screen.
                activities.remove(activity);
            }
        });
    }

    /** The activity on top, or null when none is open. */
    public Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /** Finishes every open activity and ends the process. */
    public void exitApp() {
        // The loop runs over a copy, so callbacks that change the list while it runs cannot break
        // the iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
