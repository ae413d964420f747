/*
 * Opens a location or a search in an external map app: each public launcher builds an app-specific
 * URI, asks isInstallByread whether the target package is present, then either starts the activity
 * from the given Context or shows the not-installed dialog. Coordinates arrive as Baidu LatLng
 * values. The route launchers for com.autonavi.minimap and com.tencent.map first convert them with
 * baidu2AMap or map_bd2tx, which use the same trigonometric offset terms with opposite signs.
 * Search launchers pass their text through Uri.encode.
 */
package com.renvadex.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.renvadex.base.BaseApplication;
import com.renvadex.widget.CommonDialog;

import java.math.BigDecimal;
import java.net.URISyntaxException;

public class MapSkipUtils {


    /**
     * Scheme and host prefix for the com.tencent.map route URI that OnSkipTxMap builds.
     */
    public static final String BASE_URL = "qqmap://map/";
    /**
     * Pi value used by transformLatOffset and transformLonOffset.
     */
    private static double PI = 3.14159265358979324;

    //判断软件安装
    public static boolean isInstallByread(String packageName) {
        // An app counts as installed when the package manager knows it; other apps' data
        // directories are hidden from this app on current Android versions.
        try {
            BaseApplication.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void OnSkipBaiduMap(Context content, LatLng mLatLngPeople, LatLng mLatLng) {
        try {
            // The intent URI is parsed before the install check, so a URISyntaxException skips
            // both the launch and the dialog and only prints the stack trace. mLatLngPeople is the
            // origin and mLatLng the destination, and both are passed without coordinate
            // conversion.
            Intent intent = Intent.getIntent("intent://map/direction?" + "origin=latlng:" + mLatLngPeople.latitude
                    + "," + mLatLngPeople.longitude + "|name:起点+ &destination=latlng:" + mLatLng.latitude +
                    "," + mLatLng.longitude + "|name:终点" + "&mode=driving&src=yourCompanyName|yourAppName#Intent;" +
                    "scheme=bdapp;package=com.baidu.BaiduMap;end");
            if (MapSkipUtils.isInstallByread("com.baidu.BaiduMap")) {
                content.startActivity(intent); //启动调用
            } else {
                dialog(content, "百度地图");
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }


    public static void OnBaiduAMapPOI(Context content, String search) {
        Intent intent = new Intent();
        // search is encoded before being added to the query.
        intent.setData(Uri.parse("baidumap://map/place/search?query=" + Uri.encode(search) + "&src=andr.baidu.openAPIdemo"));
        if (MapSkipUtils.isInstallByread("com.baidu.BaiduMap")) {
            content.startActivity(intent); //启动调用
        } else {
            dialog(content, "百度地图");
        }
    }

    /**
     * android 高德地图客户端
     */
    public static void OnSkipAMap(Context content, LatLng mLatLng) {
        // Returns {latitude, longitude}, so doubles[0] goes to dlat and doubles[1] goes to dlon.
        double[] doubles = baidu2AMap(mLatLng.latitude, mLatLng.longitude);
        StringBuffer stringBuffer = new StringBuffer("androidamap://route?sourceApplication=")
                .append("amap");
        stringBuffer.append("&dlat=").append(doubles[0])
                .append("&dlon=").append(doubles[1])
                .append("&dname=").append("终点")
                .append("&dev=").append(0)
                .append("&t=").append(0);
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(stringBuffer.toString()));
        // Pins the VIEW intent to the package checked below, so no other app resolves it.
        intent.setPackage("com.autonavi.minimap");
        if (MapSkipUtils.isInstallByread("com.autonavi.minimap")) {
            content.startActivity(intent); //启动调用
        } else {
            dialog(content, "高德地图");
        }
    }

    public static void OnSkipAMapPOI(Context content, String search) {


        Intent intent = new Intent();
        intent.setData(Uri.parse("androidamap://poi?sourceApplication=amap&keywords=" + Uri.encode(search)));
        if (MapSkipUtils.isInstallByread("com.autonavi.minimap")) {
            content.startActivity(intent); //启动调用
        } else {
            dialog(content, "高德地图");
        }
    }

    public static void OnTTMapPOI(Context content, String search) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("qqmap://map/search?keyword=" + Uri.encode(search) + "&radius=10000&referer=YOUR_TENCENT_MAP_KEY"));
        if (MapSkipUtils.isInstallByread("com.tencent.map")) {
            content.startActivity(intent); //启动调用
        } else {
            dialog(content, "腾讯地图");
        }
    }


    public static void OnSkipTxMap(Context content, LatLng mLatLng) {
        // The conversion runs before the install check, and tx[0] is the latitude, so tocoord is
        // written as "lat,lng".
        double[] tx = map_bd2tx(mLatLng.latitude, mLatLng.longitude);
        if (MapSkipUtils.isInstallByread("com.tencent.map")) {
            StringBuffer mStringBuffer = new StringBuffer(BASE_URL);

            mStringBuffer.append("routeplan?").append("type=").append("drive").append("&to=")
                    .append("终点").append("&tocoord=").append(tx[0] + "," + tx[1])
                    .append("&referer=")
                    .append("DemoApp");
            Intent mTx = new Intent();
            mTx.setData(Uri.parse(mStringBuffer.toString()));
            content.startActivity(mTx);
        } else {
            dialog(content, "腾讯地图");
        }
    }


    /**
     * 百度经纬度转换为腾讯经纬度，返回 {纬度, 经度}
     */
    public static double[] map_bd2tx(double bd_lat, double bd_lon) {  //转高德腾讯经纬度
        // x_pi is PI scaled by 3000/180, the same factor the two transform helpers apply to their
        // argument. This reverses baidu2AMap's forward step in one pass instead of iterating.
        double x_pi = 3.14159265358979324 * 3000.0 / 180.0;
        double x = bd_lon - 0.0065;
        double y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
        double tx_lon = z * Math.cos(theta);
        double tx_lat = z * Math.sin(theta);
        double[] googleDot = new double[2];
        googleDot[0] = tx_lat;
        googleDot[1] = tx_lon;
        return googleDot;
    }


    /**
     * 百度经纬度转换为高德8位小数点经纬度，返回 {纬度, 经度}
     */
    public static double[] baidu2AMap(double bd_lat, double bd_lon) {
        // A coordinate that is exactly zero is treated as unset, and the input is returned
        // unrounded.
        if (bd_lat == 0 || bd_lon == 0) {
            return new double[]{bd_lat, bd_lon};
        }
        double[] result = null;
        // Starting offset guess. Each pass replaces it with the input minus the latest estimate,
        // so the next pass starts from that estimate.
        double x_offset = 0.006401062;
        double y_offset = 0.0060424805;
        try {
            //循环两次，向百度坐标靠近
            for (int i = 0; i < 2; i++) {
                result = new double[2];
                //评估误差
                double ev_x = bd_lon - x_offset;
                double ev_y = bd_lat - y_offset;
                double[] amap_piont = new double[2];
                double x = ev_x;
                double y = ev_y;
                // Forward step, the same form as map_bd2tx with the signs reversed. It maps the
                // estimate back into Baidu coordinates so its error against the input can be
                // measured.
                double z = Math.sqrt(x * x + y * y) + transformLatOffset(y);
                double theta = Math.atan2(y, x) + transformLonOffset(x);
                double gg_lng = z * Math.cos(theta) + 0.0065;
                double gg_lat = z * Math.sin(theta) + 0.006;
                amap_piont[1] = roundTo8(gg_lng);
                amap_piont[0] = roundTo8(gg_lat);
                // Corrects the estimate by the residual: result = estimate + (input −
                // forward(estimate)). If the forward image overshoots the input longitude by
                // 0.0001, the new longitude is 0.0001 lower.
                result[1] = roundTo8(bd_lon + ev_x - amap_piont[1]);
                result[0] = roundTo8(bd_lat + ev_y - amap_piont[0]);
                x_offset = bd_lon - result[1];
                y_offset = bd_lat - result[0];
            }

        } catch (Throwable e) {
            // Any failure during the passes returns the input unchanged.
            return new double[]{bd_lat, bd_lon};
        }
        return result;
    }

    private static double transformLatOffset(final double x) {
        return 0.00002 * Math.sin(3000 * x * (PI / 180.0));
    }

    private static double transformLonOffset(final double x) {
        return 0.000003 * Math.cos(3000 * x * (PI / 180.0));
    }

    /**
     * BigDecimal.valueOf works from the double's shortest decimal string, so half-up rounding at 8
     * places acts on that text. For example, 1.234567895 becomes 1.2345679.
     */
    private static double roundTo8(final double value) {
        BigDecimal bigDecimal = BigDecimal.valueOf(value);
        return bigDecimal.setScale(8, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * The second parameter is the app's display name inserted into the message. The first is the
     * Context the dialog attaches to.
     */
    public static void dialog(Context content, String context) {
        // Each call builds its own dialog; the button dismisses the dialog it belongs to.
        CommonDialog dialog = new CommonDialog(
                content, "手机暂未安装" + context + "，请安装后再尝试发起地图导航。", "确定", new CommonDialog.OnClickCallBack() {
            @Override
            public void onClickCallBack(CommonDialog commonDialog, View view, String content, int position) {
                commonDialog.dismiss();
            }
        });
        dialog.show();
    }

}
