/*
 * Response model that extends BaseBean and exposes its payload in public fields: data holds a list
 * of AreasBean.
 */
package com.renvadex.bean;

import java.util.List;

public class CityPickerBean extends BaseBean {

    public DataBean data;


    public static class DataBean {

        public List<AreasBean> areas;


    }
}
