/*
 * Stand-in for AppGallery Connect's AGConnectServicesConfig (com.huawei.agconnect.config), which
 * no registry serves. Reads the app's agconnect-services.json from its assets, as the real one
 * does; getString("client/app_id") walks the JSON objects along the path. Without the file, or
 * without the key, it answers null.
 */
package com.huawei.agconnect.config;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class AGConnectServicesConfig {
    private final JSONObject config;

    private AGConnectServicesConfig(JSONObject config) {
        this.config = config;
    }

    public static AGConnectServicesConfig fromContext(Context context) {
        JSONObject config = null;
        try (InputStream in = context.getAssets().open("agconnect-services.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            config = new JSONObject(out.toString("UTF-8"));
        } catch (Exception e) {
            // No configuration file in this build.
        }
        return new AGConnectServicesConfig(config);
    }

    public String getString(String path) {
        if (config == null) {
            return null;
        }
        String[] keys = path.split("/");
        JSONObject object = config;
        for (int i = 0; i < keys.length - 1; i++) {
            object = object.optJSONObject(keys[i]);
            if (object == null) {
                return null;
            }
        }
        return object.has(keys[keys.length - 1]) ? object.optString(keys[keys.length - 1]) : null;
    }
}
