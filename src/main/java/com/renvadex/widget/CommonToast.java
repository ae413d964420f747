/*
 * Shows text as a short toast using the custom layout_toast view. Null content, as judged by
 * VerifyUtils.isNull, is ignored. One static Toast is created on first use and then reused, with
 * only its text replaced before each show.
 */
package com.renvadex.widget;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.crjzk.main.R;
import com.renvadex.base.BaseApplication;
import com.renvadex.utils.VerifyUtils;

public class CommonToast {
    private static Toast sToast;

    public static void show(String content) {
        if (!VerifyUtils.isNull(content)) {
            if (sToast == null) {
                sToast = Toast.makeText(BaseApplication.getContext(), content, Toast.LENGTH_SHORT);
                View rootView = View.inflate(BaseApplication.getContext(), R.layout.layout_toast, null);
                sToast.setView(rootView);
            }

            TextView txt = sToast.getView().findViewById(R.id.tv_content);
            txt.setText(content);


            sToast.show();
        }
    }
}
