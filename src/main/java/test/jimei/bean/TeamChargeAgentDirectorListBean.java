/*
 * Wraps a paged list of agents. The outer object carries the code, the message and a DataBeanX.
 * That page holds the page count and a list of DataBean entries, each with only a member id and a
 * member name. Accessors read and write fields directly, and toString prints each level by calling
 * the one beneath it.
 */
package test.jimei.bean;

import java.util.List;

/**
 * Response of team/v2/getBossLookAgentList: the agents under the agent company boss.
 */
public class TeamChargeAgentDirectorListBean {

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
        return "TeamChargeAgentDirectorListBean{" +
                "code=" + code +
                ", message=" + message +
                ", data=" + data +
                '}';
    }

    public static class DataBeanX {

        /**
         * Page count for the listing, read and written through getTotal_page/setTotal_page; 0
         * until set.
         */
        private int total_page;
        /**
         * The agents on this page; returned as the stored reference and null until set.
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

        public static class DataBean {

            /**
             * An int here, while the name beside it is text; both start at 0 and null respectively
             * until the setters run.
             */
            private int memberId;
            private String memberName;

            public int getMemberId() {
                return memberId;
            }

            public void setMemberId(int memberId) {
                this.memberId = memberId;
            }

            public String getMemberName() {
                return memberName;
            }

            public void setMemberName(String memberName) {
                this.memberName = memberName;
            }

            @Override
            public String toString() {
                return "DataBean{" +
                        "memberId=" + memberId +
                        ", memberName='" + memberName + '\'' +
                        '}';
            }
        }
    }
}
