// Stand-in for the ZBar scanner's CaptureActivity (com.znq.zbarcode): a screen with a camera scanner (ZXingView)
// that returns RESULT_OK with the code read under the "scan_code" extra, or RESULT_CANCELED when the camera
// cannot be opened.
package com.znq.zbarcode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

public class CaptureActivity extends Activity implements QRCodeView.Delegate {
    private ZXingView scanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scanner = new ZXingView(this, null);
        scanner.setDelegate(this);
        setContentView(scanner);
    }

    @Override
    protected void onStart() {
        super.onStart();
        scanner.startCamera();
    }

    @Override
    protected void onResume() {
        super.onResume();
        scanner.showScanRect();
        scanner.startSpot();
    }

    @Override
    protected void onPause() {
        scanner.stopSpot();
        scanner.hiddenScanRect();
        super.onPause();
    }

    @Override
    protected void onStop() {
        scanner.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        scanner.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        setResult(RESULT_OK, new Intent().putExtra("scan_code", result));
        finish();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Toast.makeText(this, "打开相机出错", Toast.LENGTH_SHORT).show();
        setResult(RESULT_CANCELED);
        finish();
    }
}
