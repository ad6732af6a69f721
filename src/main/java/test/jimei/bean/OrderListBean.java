/*
 * Holds one page of orders in three levels: the outer bean with code and message, a DataBeanX with
 * the page count and a list of DataBean orders, and a ServersMemberBean inside each order. Every
 * level is a mutable holder without validation. toString cascades downward, so printing the outer
 * bean prints every order and its member. Reaching a member's nickname goes through data, then the
 * list, then serversMember, and any of these may be null if never set.
 */
package test.jimei.bean;

import java.util.List;

/**
 * Response of interview/v2/getBasePageListVo: a page of orders (payStatus "NO" or "YES").
 */
public class OrderListBean {

    private int code;
    private Object message;
    private DataBeanX data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Object getMessage() {
        return message;
    }

    public void setMessage(Object message) {
        this.message = message;
    }

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "OrderListBean{" +
                "code=" + code +
                ", message=" + message +
                ", data=" + data +
                '}';
    }

    public static class DataBeanX {

        /**
         * Stays 0 when unset, so a caller paging until the current page exceeds it would stop at
         * once.
         */
        private int total_page;
        private List<DataBean> data;

        public int getTotal_page() {
            return total_page;
        }

        public void setTotal_page(int total_page) {
            this.total_page = total_page;
        }

        /**
         * Hands back the stored list itself rather than a copy, so changes made through it are
         * seen by every holder of this bean.
         */
        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        @Override
        public String toString() {
            return "DataBeanX{" +
                    "total_page=" + total_page +
                    ", data=" + data +
                    '}';
        }

        public static class DataBean {

            private int id;
            /**
             * The order number, creation time and amount are kept as raw strings, so any date or
             * money handling must parse them first.
             */
            private String orderNumber;
            private String createTime;
            private String orderMoney;
            /**
             * Stored as text, so checks against a status value must use equals rather than ==.
             */
            private String payStatus;
            /**
             * Null when no member was set; toString then prints serversMember=null.
             */
            private ServersMemberBean serversMember;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getOrderNumber() {
                return orderNumber;
            }

            public void setOrderNumber(String orderNumber) {
                this.orderNumber = orderNumber;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getOrderMoney() {
                return orderMoney;
            }

            public void setOrderMoney(String orderMoney) {
                this.orderMoney = orderMoney;
            }

            public String getPayStatus() {
                return payStatus;
            }

            public void setPayStatus(String payStatus) {
                this.payStatus = payStatus;
            }

            public ServersMemberBean getServersMember() {
                return serversMember;
            }

            public void setServersMember(ServersMemberBean serversMember) {
                this.serversMember = serversMember;
            }

            @Override
            public String toString() {
                // The strings are single-quoted and the member is printed through its own
                // toString, giving one line per order.
                return "DataBean{" +
                        "id=" + id +
                        ", orderNumber='" + orderNumber + '\'' +
                        ", createTime='" + createTime + '\'' +
                        ", orderMoney='" + orderMoney + '\'' +
                        ", payStatus='" + payStatus + '\'' +
                        ", serversMember=" + serversMember +
                        '}';
            }

            /**
             * Holds only a display name and an avatar; with no id, two members with the same
             * nickname cannot be told apart here.
             */
            public static class ServersMemberBean {

                private String nickname;
                private String headPortrait;

                public String getNickname() {
                    return nickname;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

                public String getHeadPortrait() {
                    return headPortrait;
                }

                public void setHeadPortrait(String headPortrait) {
                    this.headPortrait = headPortrait;
                }

                @Override
                public String toString() {
                    return "ServersMemberBean{" +
                            "nickname='" + nickname + '\'' +
                            ", headPortrait='" + headPortrait + '\'' +
                            '}';
                }
            }
        }
    }
}
