/*
 * Response envelope whose data holds a total money string and a list of per-member rows, each with
 * a name, member id, team id and money string. All money values are strings, so nothing here
 * parses, sums or formats them; totalMoney is stored as given and is not computed from the list.
 */
package test.jimei.bean;

import java.util.List;

/**
 * Response of wallet/v2/getTeamMemberCompanyList: the agent company's sales of one month.
 */
public class CompanyAchievementBean {

    private int code;
    private Object message;
    /**
     * Null until set; getTotalMoney and getList are only reachable after a null check.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "CompanyAchievementBean{" +
                "code=" + code +
                ", message=" + message +
                ", data=" + data +
                '}';
    }

    /**
     * The month's total alongside its per-member breakdown.
     */
    public static class DataBean {

        /**
         * A String rather than a number, so any arithmetic requires parsing it first.
         */
        private String totalMoney;
        /**
         * May be null or empty; getList returns this same list reference.
         */
        private List<ListBean> list;

        public String getTotalMoney() {
            return totalMoney;
        }

        public void setTotalMoney(String totalMoney) {
            this.totalMoney = totalMoney;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "totalMoney='" + totalMoney + '\'' +
                    ", list=" + list +
                    '}';
        }

        /**
         * One member's share: name, member and team ids, and that member's amount.
         */
        public static class ListBean {

            private String memberName;
            /**
             * Both ids are ints, so unset values read 0.
             */
            private int memberId;
            private int teamId;
            /**
             * Kept as text, like totalMoney; no check ties the rows to the total.
             */
            private String money;

            public String getMemberName() {
                return memberName;
            }

            public void setMemberName(String memberName) {
                this.memberName = memberName;
            }

            public int getMemberId() {
                return memberId;
            }

            public void setMemberId(int memberId) {
                this.memberId = memberId;
            }

            public int getTeamId() {
                return teamId;
            }

            public void setTeamId(int teamId) {
                this.teamId = teamId;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            @Override
            public String toString() {
                return "ListBean{" +
                        "memberName='" + memberName + '\'' +
                        ", memberId=" + memberId +
                        ", teamId=" + teamId +
                        ", money='" + money + '\'' +
                        '}';
            }
        }
    }
}
