/*
 * Response envelope whose data is a list of agents, each carrying a member id, a display name and
 * a head portrait string. Callers get the list straight from getData and read each DataBean
 * through its getters.
 */
package test.jimei.bean;

import java.util.List;

/**
 * Response of team/v2/getRecommendServiceForModel: the agents a shop can contact about a model.
 */
public class AgentListBean {

    private int code;
    private Object message;
    /**
     * May be null when nothing was set, and getData returns this same list reference rather than a
     * copy.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "AgentListBean{" +
                "code=" + code +
                ", message=" + message +
                ", data=" + data +
                '}';
    }

    /**
     * One agent entry in the list.
     */
    public static class DataBean {

        /**
         * An int, so an unset id reads as 0.
         */
        private int memberId;
        private String memberName;
        private String headPortrait;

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

        public String getHeadPortrait() {
            return headPortrait;
        }

        public void setHeadPortrait(String headPortrait) {
            this.headPortrait = headPortrait;
        }

        /**
         * String fields are wrapped in quotes, so a null name prints as 'null'.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "memberId=" + memberId +
                    ", memberName='" + memberName + '\'' +
                    ", headPortrait='" + headPortrait + '\'' +
                    '}';
        }
    }
}
