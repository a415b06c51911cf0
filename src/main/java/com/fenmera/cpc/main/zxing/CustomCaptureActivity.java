/*
 * Customises the barcode scanner screen. It uses its own layout, hides the library's status text
 * and places a tip label below the scan frame. Camera permission results for request code 250 go
 * on to the library only when granted. Otherwise the activity shows a toast and closes.
 */
package com.fenmera.cpc.main.zxing;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvodor.tiaotiaoandroid.R;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import unnamed.AppSetup;
import unnamed.ToastUtils;

public class CustomCaptureActivity extends CaptureActivity {

    @Override
    public DecoratedBarcodeView initializeContent() {
        setContentView(R.layout.activity_custom_capture);
        TextView scan_tip = (TextView) findViewById(R.id.scan_tip);
        // scan_tip's parent must be a RelativeLayout, or this cast throws.
        RelativeLayout.LayoutParams cameraLayoutParams = (RelativeLayout.LayoutParams) scan_tip.getLayoutParams();
        int frameWidth = AppSetup.getScreenWidth() * 8 / 10;
        // Bottom edge of a square frame centred on screen. Example: 1080 wide gives frame 864;
        // with height 1920, (1920+864)/2 = 1392, so topMargin becomes 1422.
        int top = (AppSetup.getScreenHeight() + frameWidth) / 2;
        cameraLayoutParams.topMargin = top + 30;
        scan_tip.setLayoutParams(cameraLayoutParams);
        DecoratedBarcodeView barcodeView = (DecoratedBarcodeView) findViewById(R.id.zxing_barcode_scanner);
        barcodeView.getStatusView().setVisibility(View.GONE);
        return barcodeView;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 250:
                // An empty grantResults, as from a cancelled request, counts as a denial. Other
                // request codes are dropped without calling super.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                } else {
                    ToastUtils.show(this, R.string.framework_no_camera_permission);
                    this.finish();
                }
                break;
        }
    }
}
