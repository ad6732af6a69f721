/*
 * Paged response of sign-in records: the envelope's data is a DataBeanX holding a page count and a
 * list of DataBean entries. Each entry has an id, a sign time, an address, a status and a
 * MemberBean with the signer's nickname and head portrait. Callers walk getData(), then getData()
 * again for the entries, then getMember() for the person, and each level can be null.
 */
package test.jimei.bean;

import java.util.List;

/**
 * Response of signed/v2/getSignedExamineList: sign-ins to approve (status 0 = waiting).
 */
public class ClockExamineListBean {

    private int code;
    private Object message;
    /**
     * Null until set; the page count and the list can only be read after checking it.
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
        return "ClockExamineListBean{" +
                "code=" + code +
                ", message=" + message +
                ", data=" + data +
                '}';
    }

    /**
     * One page of results: the page count sits beside the entries of this page.
     */
    public static class DataBeanX {

        /**
         * An int, so an unset value reads 0, the same as an empty result.
         */
        private int total_page;
        /**
         * The records on this page; may be null or empty.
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
         * One sign-in awaiting or having received a decision.
         */
        public static class DataBean {

            /**
             * An int, so an unset id reads 0.
             */
            private int id;
            /**
             * Kept as text; no parsing or time-zone handling is done here.
             */
            private String modelSignTime;
            private String address;
            /**
             * Plain int; this class defines no other status values and does no range check.
             */
            private int status;
            /**
             * May be null, in which case toString prints "member=null" and callers must check it
             * before reading the nickname.
             */
            private MemberBean member;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getModelSignTime() {
                return modelSignTime;
            }

            public void setModelSignTime(String modelSignTime) {
                this.modelSignTime = modelSignTime;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public MemberBean getMember() {
                return member;
            }

            public void setMember(MemberBean member) {
                this.member = member;
            }

            /**
             * Nests member's own toString, so one log line shows the whole entry.
             */
            @Override
            public String toString() {
                return "DataBean{" +
                        "id=" + id +
                        ", modelSignTime='" + modelSignTime + '\'' +
                        ", address='" + address + '\'' +
                        ", status=" + status +
                        ", member=" + member +
                        '}';
            }

            /**
             * The signer's display name and head portrait string.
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
