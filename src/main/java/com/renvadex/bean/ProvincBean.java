package com.renvadex.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One province, city or district (id and name); the index letter comes from IndexesBean.
 */
public class ProvincBean extends IndexesBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Reads the obj array of a province/city/district answer. Never returns null: an answer
     * without a readable obj array gives an empty list.
     */
    public static List<ProvincBean> jsonToProvincBeans(String jsonStr) {
        List<ProvincBean> provincBeans = new ArrayList<>();
        try {
            JSONArray obj = new JSONObject(jsonStr).optJSONArray("obj");
            if (obj != null) {
                List<ProvincBean> list = new Gson().fromJson(obj.toString(),
                        new TypeToken<List<ProvincBean>>() {
                        }.getType());
                if (list != null) {
                    for (ProvincBean bean : list) {
                        if (bean != null) {
                            provincBeans.add(bean);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return provincBeans;
    }
}
