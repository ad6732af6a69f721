/*
 * Models a paged list of team members. The outer object holds the code, the message and a
 * DataBeanX. DataBeanX holds a page count, a total item count and a list of DataBean entries, and
 * each entry has a member id, nickname, portrait and two day counts. Accessors only read and write
 * fields, and toString nests each level's output in the one above.
 */
package test.jimei.bean;

import java.util.List;

/**
 * Response of team/v2/getAgentTeamModelList and team/v2/getTeamModelList: the models of a team.
 */
public class TeamMemberListBean {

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
        return "TeamMemberListBean{" +
                "code=" + code +
                ", message=" + message +
                ", data=" + data +
                '}';
    }

    public static class DataBeanX {

        /**
         * Pages in the full listing, while data_total is the number of items; with 23 items at 10
         * per page these would read 3 and 23.
         */
        private int total_page;
        private int data_total;
        /**
         * Only the members on the current page; its size can be below data_total. It is returned
         * by reference and is null until set.
         */
        private List<DataBean> data;

        public int getTotal_page() {
            return total_page;
        }

        public void setTotal_page(int total_page) {
            this.total_page = total_page;
        }

        public int getData_total() {
            return data_total;
        }

        public void setData_total(int data_total) {
            this.data_total = data_total;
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
                    ", data_total=" + data_total +
                    ", data=" + data +
                    '}';
        }

        public static class DataBean {

            private int memberId;
            private String nickname;
            private String headPortrait;
            /**
             * Both day counts are primitive ints, so an unset value reads 0 and cannot be told
             * apart from an explicit zero.
             */
            private int days;
            private int surplusDay;

            public int getMemberId() {
                return memberId;
            }

            public void setMemberId(int memberId) {
                this.memberId = memberId;
            }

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

            public int getDays() {
                return days;
            }

            public void setDays(int days) {
                this.days = days;
            }

            public int getSurplusDay() {
                return surplusDay;
            }

            public void setSurplusDay(int surplusDay) {
                this.surplusDay = surplusDay;
            }

            @Override
            public String toString() {
                // Lists all five fields, and nested in DataBeanX the whole page prints as
                // data=[DataBean{...}, ...].
                return "DataBean{" +
                        "memberId=" + memberId +
                        ", nickname='" + nickname + '\'' +
                        ", headPortrait='" + headPortrait + '\'' +
                        ", days=" + days +
                        ", surplusDay=" + surplusDay +
                        '}';
            }
        }
    }
}
