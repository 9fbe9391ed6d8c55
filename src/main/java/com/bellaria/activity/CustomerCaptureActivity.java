package com.bellaria.activity;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * 首页扫一扫的扫码界面（zxing IntentIntegrator.setCaptureActivity），扫描结果由 MainActivityGroup
 * 的 onActivityResult 交给 NewHomeFragment.qCodeResult
 */
public class CustomerCaptureActivity extends CaptureActivity {
}
