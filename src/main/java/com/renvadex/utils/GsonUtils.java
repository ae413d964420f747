/*
 * Turns server JSON responses into bean objects. The ResultBean, SmsBean and jsonToBeanDirect
 * variants parse the whole text, jsonToBean parses the object under "obj", jsonToBeans and
 * jsonToList parse an array under "obj" or a named key, and getBean uses a Gson from buildGson.
 * Errors are printed and swallowed. Most single-object methods fall back to an empty instance, but
 * getBean returns null instead. The list methods return whatever was parsed before a failure.
 */
package com.renvadex.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.renvadex.bean.ResultBean;
import com.renvadex.bean.SmsBean;

import java.util.ArrayList;
import java.util.List;

import javax.xml.xpath.XPathConstants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用来转换后台接口返回的字符块
 */
public class GsonUtils {
    public static ResultBean jsonToResultBean(String message) {
        ResultBean result = null;
        try {
            // Going through JSONObject first makes text that is not a JSON object fail with
            // JSONException, which leads to an empty ResultBean rather than a partial result.
            JSONObject object = new JSONObject(message);
            Gson gson = new Gson();
            result = gson.fromJson(object.toString(), ResultBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (result == null) {
            result = new ResultBean();
        }
        return result;
    }

    private static Gson buildGson() {
        GsonBuilder gsonBulder = new GsonBuilder();
        gsonBulder.registerTypeAdapter(String.class, XPathConstants.STRING)
                .registerTypeAdapter(Integer.class, 4)
                .registerTypeAdapter(Double.class, 8)
                .registerTypeAdapter(Long.class, 2);
        gsonBulder.serializeNulls();
        return gsonBulder.create();
    }

    /**
     * 通过字符装转获取实体bean
     */
    public static <T> T getBean(String json, Class<T> clz) {
        Gson gson = buildGson();
        T t = null;
        try {
            // Unlike the other methods, the text goes straight to Gson and any failure leaves
            // null, so callers must check for null.
            t = gson.fromJson(json, clz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    public static SmsBean jsonToSmsBean(String message) {
        SmsBean result = null;
        try {
            JSONObject object = new JSONObject(message);
            Gson gson = new Gson();
            result = gson.fromJson(object.toString(), SmsBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (result == null) {
            result = new SmsBean();
        }
        return result;
    }

    public static <T> T jsonToBeanDirect(String message, Class<T> clazz) {
        T t = null;
        try {
            JSONObject object = new JSONObject(message);
            Gson gson = new Gson();
            t = gson.fromJson(object.toString(), clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (t == null) {
            try {
                // The fallback needs an accessible no-argument constructor; without one the stack
                // trace is printed and null is returned.
                t = clazz.newInstance();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return t;
    }

    public static <T> T jsonToBean(String message, Class<T> clazz) {
        T t = null;
        try {
            JSONObject object = new JSONObject(message);
            // When "obj" is missing or not an object, object becomes null, the following toString
            // throws, and the catch leads to the empty-instance fallback.
            object = object.optJSONObject("obj");
            Gson gson = new Gson();
            t = gson.fromJson(object.toString(), clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (t == null) {
            try {
                t = clazz.newInstance();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return t;
    }

    public static <T> List<T> jsonToBeans(String message, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(message);
            // optString yields "" when "obj" is missing; that parses to a JSON null,
            // getAsJsonArray throws, and the list comes back empty.
            String listString = object.optString("obj");
            JsonElement el = new JsonParser().parse(listString);
            JsonArray array = el.getAsJsonArray();
            Gson gson = new Gson();
            for (JsonElement where : array) {
                // An element that fails to map stops the loop, so only the elements before it are
                // in the returned list.
                T t = gson.fromJson(where, clazz);
                list.add(t);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;

    }

    public static <T> List<T> jsonToList(String where, String json, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(json);
            // where names the key holding the array, e.g. jsonToList("rows", json, X.class) reads
            // the array at json.rows.
            String listString = object.optString(where);
            JsonElement el = new JsonParser().parse(listString);
            JsonArray array = el.getAsJsonArray();
            Gson gson = new Gson();
            for (JsonElement element : array) {
                T t = gson.fromJson(element, clazz);
                list.add(t);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;

    }
}
