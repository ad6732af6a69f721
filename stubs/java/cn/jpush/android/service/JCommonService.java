/*
 * Stand-in for JCore's JCommonService (cn.jpush.android.service), which no registry serves.
 * The app declares a subclass for JCore to bind to; with no JPush service here it offers no
 * binding.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
