/*
 * Stand-in for CaptureActivity of the zxing-library QR scanner (com.uuzuche.lib_zxing), which no registry reached
 * here serves and which needs a camera. There is no camera: the "scanned" text comes from the system property
 * crjzk.scan.text. The result goes back the way the library returns it: RESULT_OK with extras "result_type" and
 * "result_string". A non-empty text is a successful scan (result_type 1 and the text); an empty text is a
 * picture that could not be decoded (result_type 2, empty string); without the property no camera data can be
 * had (result_type 3).
 */
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {
    public static final String SCAN_TEXT_PROPERTY = "crjzk.scan.text";

    private static final String RESULT_TYPE = "result_type";
    private static final String RESULT_STRING = "result_string";
    private static final int RESULT_SUCCESS = 1;
    private static final int RESULT_FAILED = 2;
    private static final int RESULT_NO_CAMERA = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = System.getProperty(SCAN_TEXT_PROPERTY);
        Bundle bundle = new Bundle();
        if (text == null) {
            bundle.putInt(RESULT_TYPE, RESULT_NO_CAMERA);
            bundle.putString(RESULT_STRING, "");
        } else if (text.isEmpty()) {
            bundle.putInt(RESULT_TYPE, RESULT_FAILED);
            bundle.putString(RESULT_STRING, "");
        } else {
            bundle.putInt(RESULT_TYPE, RESULT_SUCCESS);
            bundle.putString(RESULT_STRING, text);
        }
        Intent data = new Intent();
        data.putExtras(bundle);
        setResult(RESULT_OK, data);
        finish();
    }
}
