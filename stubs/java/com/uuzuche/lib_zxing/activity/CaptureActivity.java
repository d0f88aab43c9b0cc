// Stand-in for lib_zxing's QR scanner screen (com.uuzuche.lib_zxing.activity.CaptureActivity),
// written from the app's calls; not the library's source. There is no camera here: the scanned text
// is the System property "sinorelic.scan". It returns at once: RESULT_OK with the extra
// "result_string" holding that text, or RESULT_CANCELED when the property is empty.
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String result = System.getProperty("sinorelic.scan", "");
        if (TextUtils.isEmpty(result)) {
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            data.putExtra("result_string", result);
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
