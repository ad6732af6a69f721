/*
 * Holds a three-level response: the outer bean has a status code, an untyped message and a
 * DataBeanX, which wraps one SubordinateBean holding a page count and a list of member entries.
 * Each level is a plain mutable holder with no validation. Each toString embeds the toString of
 * the level below, so printing the outer bean prints the whole tree on one line.
 */
package test.jimei.bean;

import java.util.List;

/**
 * Response of member/v2/getFamily: the members below the current user.
 */
public class MyFamilyBean {

    /**
     * Stays 0 if never set, so a 0 here cannot be told apart from an absent value.
     */
    private int code;
    /**
     * Typed as Object, so callers must check the runtime type before treating it as text.
     */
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
        return "MyFamilyBean{" +
                "code=" + code +
                ", message=" + message +
                ", data=" + data +
                '}';
    }

    /**
     * Its getter returns null until setSubordinate is called, so a walk through data, subordinate
     * and the list needs a null check at each step.
     */
    public static class DataBeanX {

        private SubordinateBean subordinate;

        public SubordinateBean getSubordinate() {
            return subordinate;
        }

        public void setSubordinate(SubordinateBean subordinate) {
            this.subordinate = subordinate;
        }

        @Override
        public String toString() {
            return "DataBeanX{" +
                    "subordinate=" + subordinate +
                    '}';
        }

        public static class SubordinateBean {

            /**
             * Stays 0 when unset, which a paging loop would read as no pages at all.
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
             * Returns the stored list itself, so edits through it change this bean; it is null if
             * nothing was set.
             */
            public List<DataBean> getData() {
                return data;
            }

            public void setData(List<DataBean> data) {
                this.data = data;
            }

            @Override
            public String toString() {
                return "SubordinateBean{" +
                        "total_page=" + total_page +
                        ", data=" + data +
                        '}';
            }

            /**
             * One member entry whose fields are set without checks; id reads 0 when unset.
             */
            public static class DataBean {

                private int id;
                private String nickname;
                private String headPortrait;
                private String superiorA;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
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

                public String getSuperiorA() {
                    return superiorA;
                }

                public void setSuperiorA(String superiorA) {
                    this.superiorA = superiorA;
                }

                @Override
                public String toString() {
                    // The string fields are wrapped in single quotes, so a missing value prints as
                    // 'null'.
                    return "DataBean{" +
                            "id=" + id +
                            ", nickname='" + nickname + '\'' +
                            ", headPortrait='" + headPortrait + '\'' +
                            ", superiorA='" + superiorA + '\'' +
                            '}';
                }
            }
        }
    }
}
