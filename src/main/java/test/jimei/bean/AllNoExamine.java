/*
 * Response envelope whose data groups four pending counts, a total plus three separate kinds, read
 * through the nested DataBean getters.
 */
package test.jimei.bean;

/**
 * Response of signed/v2/getShopWork: counts of things a shop still has to handle.
 */
public class AllNoExamine {

    private int code;
    private Object message;
    /**
     * Null until set; callers reading the counts must check it first.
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
        return "AllNoExamine{" +
                "code=" + code +
                ", message=" + message +
                ", data=" + data +
                '}';
    }

    /**
     * Four int counters, each defaulting to 0 when never set.
     */
    public static class DataBean {

        /**
         * Stored as received; nothing here ties it to the sum of the other three counts.
         */
        private int total;
        /**
         * Each of these three counts is read by itself; an unset field reads 0, the same value as
         * "nothing pending".
         */
        private int noExamineNew;
        private int sessionsNoExamine;
        private int applyTeamNoExamine;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getNoExamineNew() {
            return noExamineNew;
        }

        public void setNoExamineNew(int noExamineNew) {
            this.noExamineNew = noExamineNew;
        }

        public int getSessionsNoExamine() {
            return sessionsNoExamine;
        }

        public void setSessionsNoExamine(int sessionsNoExamine) {
            this.sessionsNoExamine = sessionsNoExamine;
        }

        public int getApplyTeamNoExamine() {
            return applyTeamNoExamine;
        }

        public void setApplyTeamNoExamine(int applyTeamNoExamine) {
            this.applyTeamNoExamine = applyTeamNoExamine;
        }

        /**
         * Lists all four counters in declaration order for logging.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "total=" + total +
                    ", noExamineNew=" + noExamineNew +
                    ", sessionsNoExamine=" + sessionsNoExamine +
                    ", applyTeamNoExamine=" + applyTeamNoExamine +
                    '}';
        }
    }
}
