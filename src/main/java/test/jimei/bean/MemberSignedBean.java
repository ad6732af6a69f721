/*
 * Holds a reply whose data is a DataBean with period dates, a money total, two day counts and a
 * list of per-day DateItemsBean records. The list is stored and returned as the same reference, so
 * adding to the list that getDateItems returns changes this object. toString recurses down through
 * the levels, and the list prints through its own toString, bracketed and comma separated, for
 * example [DateItemsBean{...}, DateItemsBean{...}].
 */
package test.jimei.bean;

import java.util.List;

/**
 * Response of signed/v2/getMemberSigned: a member's sign-ins of one month, one dateItem per day.
 */
public class MemberSignedBean {

    private int code;
    private Object message;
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
        return "MemberSignedBean{" +
                "code=" + code +
                ", message=" + message +
                ", data=" + data +
                '}';
    }

    public static class DataBean {

        private String entryTime;
        private String endTime;
        /**
         * money is a double, so it keeps fractional amounts, but sums of such values can carry
         * binary rounding error; it reads 0.0 when unset.
         */
        private double money;
        /**
         * days and surplusDay are separate ints that default to 0; nothing here computes either
         * one from the other or from dateItems.
         */
        private int days;
        private int surplusDay;
        /**
         * Null until setDateItems runs, so callers that iterate over getDateItems must check for
         * null as well as for an empty list.
         */
        private List<DateItemsBean> dateItems;

        public String getEntryTime() {
            return entryTime;
        }

        public void setEntryTime(String entryTime) {
            this.entryTime = entryTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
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

        public List<DateItemsBean> getDateItems() {
            return dateItems;
        }

        public void setDateItems(List<DateItemsBean> dateItems) {
            this.dateItems = dateItems;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "entryTime='" + entryTime + '\'' +
                    ", endTime='" + endTime + '\'' +
                    ", money=" + money +
                    ", days=" + days +
                    ", surplusDay=" + surplusDay +
                    ", dateItems=" + dateItems +
                    '}';
        }

        /**
         * One day's record: a sign flag, two int status codes and three strings.
         */
        public static class DateItemsBean {

            /**
             * The field is named isSign, so its accessors become isIsSign and setIsSign; renaming
             * either one changes the property name that JavaBeans introspection derives from them.
             */
            private boolean isSign;
            private int status;
            /**
             * Holds a string, not an object, even though it shares its name with the envelope's
             * data field.
             */
            private String data;
            private int sessionsStatus;
            private String sessions;
            private String sessionsRemarks;

            public boolean isIsSign() {
                return isSign;
            }

            public void setIsSign(boolean isSign) {
                this.isSign = isSign;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getData() {
                return data;
            }

            public void setData(String data) {
                this.data = data;
            }

            public int getSessionsStatus() {
                return sessionsStatus;
            }

            public void setSessionsStatus(int sessionsStatus) {
                this.sessionsStatus = sessionsStatus;
            }

            public String getSessions() {
                return sessions;
            }

            public void setSessions(String sessions) {
                this.sessions = sessions;
            }

            public String getSessionsRemarks() {
                return sessionsRemarks;
            }

            public void setSessionsRemarks(String sessionsRemarks) {
                this.sessionsRemarks = sessionsRemarks;
            }

            @Override
            public String toString() {
                // Prints isSign and both ints bare and the three strings in quotes.
                return "DateItemsBean{" +
                        "isSign=" + isSign +
                        ", status=" + status +
                        ", data='" + data + '\'' +
                        ", sessionsStatus=" + sessionsStatus +
                        ", sessions='" + sessions + '\'' +
                        ", sessionsRemarks='" + sessionsRemarks + '\'' +
                        '}';
            }
        }
    }
}
