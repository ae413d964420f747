package com.renvadex.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 使用帮助（问题与答案）列表
 */
public class UserHelperBean {

    /**
     * Starts as an empty list, so a reply without rows gives no entries rather than null.
     */
    private List<ObjBean> rows = new ArrayList<>();

    public List<ObjBean> getRows() {
        return rows;
    }

    public void setRows(List<ObjBean> rows) {
        this.rows = rows;
    }

    public static class ObjBean {
        private String problem = "";
        private String answer = "";

        public String getProblem() {
            return problem;
        }

        public void setProblem(String problem) {
            this.problem = problem;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }
    }
}
