package com.renvadex.bean;

import java.util.List;

/**
 * One page of the remote-command history. A row's status "2" or "3" marks a finished command;
 * type 1 is a network command, 2 a Bluetooth one.
 */
public class OrderListBean {
    private ObjBean obj;

    public ObjBean getObj() {
        return obj;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }

    public static class ObjBean {
        private int tatolPage;
        private List<RowsBean> rows;

        public int getTatolPage() {
            return tatolPage;
        }

        public void setTatolPage(int tatolPage) {
            this.tatolPage = tatolPage;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        public static class RowsBean {
            private int type;
            private String status;
            private String statuMsg;
            private String createTime;
            private CommandBean command;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getStatuMsg() {
                return statuMsg;
            }

            public void setStatuMsg(String statuMsg) {
                this.statuMsg = statuMsg;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public CommandBean getCommand() {
                return command;
            }

            public void setCommand(CommandBean command) {
                this.command = command;
            }

            public static class CommandBean {
                private String name;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }
}
