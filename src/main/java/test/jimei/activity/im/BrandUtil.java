package test.jimei.activity.im;

import android.os.Build;

/**
 * Tells the phone maker apart, to pick the vendor push service.
 */
public class BrandUtil {

    public static boolean isBrandHuawei() {
        return is("huawei");
    }

    public static boolean isBrandVivo() {
        return is("vivo");
    }

    /**
     * realme and OnePlus phones use the OPPO push service too.
     */
    public static boolean isBrandOppo() {
        return is("oppo") || is("realme") || is("oneplus");
    }

    private static boolean is(String brand) {
        return brand.equalsIgnoreCase(Build.BRAND) || brand.equalsIgnoreCase(Build.MANUFACTURER);
    }
}
