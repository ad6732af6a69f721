/*
 * Holds a page of sessions in four levels: the outer code and message, a DataBeanX with a page
 * count and a list, a DataBean per session, and a MemberBean inside each session. Each level is a
 * mutable holder with no checks. toString cascades down, so printing the outer bean prints every
 * session and member. Reaching a member's nickname passes through data, the list and member, and
 * any of these may be null.
 */
package test.jimei.bean;

import java.util.List;

/**
 * Response of signed/v2/getSignedSessionsList: sales sessions (status 0 waiting, 1 confirmed, 2 remarked).
 */
public class SignedSessionsList {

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
        return "SignedSessionsList{" +
                "code=" + code +
                ", message=" + message +
                ", data=" + data +
                '}';
    }

    public static class DataBeanX {

        /**
         * Page count as reported; it reads 0 when unset.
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
         * The stored list itself, not a copy, so changes through it are shared with this bean.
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

        /**
         * One session; its own field named data is a String, unlike the data fields of the
         * enclosing levels, so getData at this level returns text.
         */
        public static class DataBean {

            /**
             * Reads 0 when unset.
             */
            private int id;
            private MemberBean member;
            /**
             * time, data and confirmTime are raw strings, so they must be parsed before comparing
             * or sorting, since text order need not match time order.
             */
            private String time;
            private String data;
            private String confirmTime;
            /**
             * Null until set; toString then shows remarks='null'.
             */
            private String remarks;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public MemberBean getMember() {
                return member;
            }

            public void setMember(MemberBean member) {
                this.member = member;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getData() {
                return data;
            }

            public void setData(String data) {
                this.data = data;
            }

            public String getConfirmTime() {
                return confirmTime;
            }

            public void setConfirmTime(String confirmTime) {
                this.confirmTime = confirmTime;
            }

            public String getRemarks() {
                return remarks;
            }

            public void setRemarks(String remarks) {
                this.remarks = remarks;
            }

            @Override
            public String toString() {
                // Only the int id is printed unquoted; member goes through MemberBean.toString, or
                // prints as null when absent.
                return "DataBean{" +
                        "id=" + id +
                        ", member=" + member +
                        ", time='" + time + '\'' +
                        ", data='" + data + '\'' +
                        ", confirmTime='" + confirmTime + '\'' +
                        ", remarks='" + remarks + '\'' +
                        '}';
            }

            /**
             * Holds only a display name and an avatar, with no id to tell two members apart.
             */
            public static class MemberBean {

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
                    return "MemberBean{" +
                            "nickname='" + nickname + '\'' +
                            ", headPortrait='" + headPortrait + '\'' +
                            '}';
                }
            }
        }
    }
}
