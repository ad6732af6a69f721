/*
 * Extends the JPush JCommonService unchanged, adding no fields or overrides.
 */
package test.jimei.jpush;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {

}
