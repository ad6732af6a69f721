/*
 * Paged response of a model's work periods: the envelope's data is a DataBeanX with a page count
 * and a list of DataBean entries. Each entry holds a relation order id, an on-job flag, a shop
 * name, times, money, a city and a DirectorBean carrying only a nickname. Callers walk getData(),
 * then the entry list, then getDirector(), and each level may be null.
 */
package test.jimei.bean;

import java.util.List;

/**
 * Response of team/v2/getEntryLogList: the model's work periods. onJob is a Boolean or null.
 */
public class EntryLogList {

    private int code;
    private Object message;
    /**
     * Null until set, so the page count and entries can only be read after checking it.
     */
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
        return "EntryLogList{" +
                "code=" + code +
                ", message=" + message +
                ", data=" + data +
                '}';
    }

    /**
     * One page of work periods with the total page count.
     */
    public static class DataBeanX {

        /**
         * An int, so an unset value reads 0.
         */
        private int total_page;
        /**
         * The periods on this page; may be null or empty.
         */
        private List<DataBean> data;

        public int getTotal_page() {
            return total_page;
        }

        public void setTotal_page(int total_page) {
            this.total_page = total_page;
        }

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

        /**
         * One work period at a shop.
         */
        public static class DataBean {

            /**
             * An int, so an unset id reads 0.
             */
            private int relationOrderId;
            /**
             * Declared as Object, so callers must test it with instanceof Boolean before casting;
             * a null prints as "onJob=null" in toString.
             */
            private Object onJob;
            private String shopName;
            /**
             * times and money are kept as text; nothing here parses or checks them.
             */
            private String times;
            private String money;
            private String city;
            /**
             * May be null, so check it before reading the nickname.
             */
            private DirectorBean director;

            public int getRelationOrderId() {
                return relationOrderId;
            }

            public void setRelationOrderId(int relationOrderId) {
                this.relationOrderId = relationOrderId;
            }

            public Object getOnJob() {
                return onJob;
            }

            public void setOnJob(Object onJob) {
                this.onJob = onJob;
            }

            public String getShopName() {
                return shopName;
            }

            public void setShopName(String shopName) {
                this.shopName = shopName;
            }

            public String getTimes() {
                return times;
            }

            public void setTimes(String times) {
                this.times = times;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public DirectorBean getDirector() {
                return director;
            }

            public void setDirector(DirectorBean director) {
                this.director = director;
            }

            /**
             * Nests the director's toString, so one line shows the whole entry.
             */
            @Override
            public String toString() {
                return "DataBean{" +
                        "relationOrderId=" + relationOrderId +
                        ", onJob=" + onJob +
                        ", shopName='" + shopName + '\'' +
                        ", times='" + times + '\'' +
                        ", money='" + money + '\'' +
                        ", city='" + city + '\'' +
                        ", director=" + director +
                        '}';
            }

            /**
             * Carries only the director's nickname; other fields are not kept here.
             */
            public static class DirectorBean {

                private String nickname;

                public String getNickname() {
                    return nickname;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

                @Override
                public String toString() {
                    return "DirectorBean{" +
                            "nickname='" + nickname + '\'' +
                            '}';
                }
            }
        }
    }
}
