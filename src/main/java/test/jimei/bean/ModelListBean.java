/*
 * Holds a reply whose data is one page of short profile records plus a total_page count. The
 * envelope defines a toString, but DataBeanX and its DataBean define none. Printing the envelope
 * therefore shows data in the default Object form, a class name and hash code, rather than its
 * fields.
 */
package test.jimei.bean;

import java.util.List;

/**
 * Response of member/v2/getBaseModelList.
 */
public class ModelListBean {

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
        return "ModelListBean{" +
                "code=" + code +
                ", message=" + message +
                ", data=" + data +
                '}';
    }

    public static class DataBeanX {

        /**
         * The getter and setter follow the underscored field name, as getTotal_page and
         * setTotal_page, and the value reads 0 when unset.
         */
        private int total_page;
        /**
         * Null until setData runs, and the list is returned as stored, not copied.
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

        /**
         * Short profile record of an id and three strings, nested in DataBeanX and separate from
         * ModelBean.DataBean.
         */
        public static class DataBean {

            private int id;
            private String nickname;
            private String headPortrait;
            private String city;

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

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }
        }
    }
}
