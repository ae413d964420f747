/*
 * Models one points entry, made of a creation time string, a point count and a remark. Its static
 * helper turns a JSON response into a list of these entries.
 */
package com.renvadex.bean;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class IntegralDetailsBean {

    private String createTime;
    private int pointNum;

    private String remarkFrom;


    public String getRemarkFrom() {
        return remarkFrom;
    }

    public void setRemarkFrom(String remarkFrom) {
        this.remarkFrom = remarkFrom;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getPointNum() {
        return pointNum;
    }

    public void setPointNum(int pointNum) {
        this.pointNum = pointNum;
    }


    /**
     * Parses result as a JSON object, takes the rows array under obj and maps each element with
     * Gson. Any failure, including a null from a missing obj or rows, is caught and printed. The
     * list built so far is still returned, so the caller gets an empty or partial list, never
     * null.
     */
    public static List<IntegralDetailsBean> jsonToIntegralDetailsBean(String result) {
        List<IntegralDetailsBean> integralDetailsBeens = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray rows = jsonObject.optJSONObject("obj").optJSONArray("rows");
            for (int i = 0; i < rows.length(); i++) {
                // A new Gson is built for every row, and each element is read back as a string
                // before Gson parses it.
                IntegralDetailsBean integralDetailsBean = new Gson().fromJson(rows.getString(i), IntegralDetailsBean.class);
                integralDetailsBeens.add(integralDetailsBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return integralDetailsBeens;
    }
}
