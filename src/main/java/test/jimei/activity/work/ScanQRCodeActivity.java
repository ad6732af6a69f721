package test.jimei.activity.work;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * 扫描团队二维码（WorkFragment 通过 IntentIntegrator.setCaptureActivity 使用）
 */
public class ScanQRCodeActivity extends CaptureActivity {
}
