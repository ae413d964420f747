/*
 * Describes a three-level tree of areas through public fields. Each level repeats id, parent_id,
 * is_hot and name, and only the top two levels carry a children list.
 */
package com.renvadex.bean;

import java.util.List;

public class AreasBean {
    public int id;
    public int parent_id;
    public int is_hot;
    public String name;
    /**
     * Null unless assigned, because nothing in these classes creates the list.
     */
    public List<ChildrenBeanX> children;

    public static class ChildrenBeanX {
        public int id;
        public int parent_id;
        public int is_hot;
        public String name;
        public List<ChildrenBean> children;

        public static class ChildrenBean {
            public int id;
            public int parent_id;
            public int is_hot;
            public String name;
        }
    }
}
