/*
 * Holds a page of models in three levels: the outer code and message, a DataBeanX with a page
 * count and a list, and a DataBean per model with an id, a nickname and an avatar. Only the
 * per-model DataBean implements Serializable. Single entries can therefore be stored or passed in
 * serialized form, while the enclosing levels cannot be serialized that way.
 */
package test.jimei.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Response of interview/v2/getSignUpNotShopId and interview/v2/getLatelyChatModelList: models to put in an order.
 */
public class SignUpModelsBean {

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
        return "SignUpModelsBean{" +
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
         * Returns the stored list, not a copy, so edits through it change this bean.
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
         * Implements Serializable with no explicit serialVersionUID, so the JVM derives one from
         * the class shape, and adding or renaming a field stops entries written before the change
         * from being read back.
         */
        public static class DataBean implements Serializable {

            private int id;
            private String nickname;
            private String headPortrait;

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

            @Override
            public String toString() {
                // The nickname and avatar are single-quoted, while the id is printed bare.
                return "DataBean{" +
                        "id=" + id +
                        ", nickname='" + nickname + '\'' +
                        ", headPortrait='" + headPortrait + '\'' +
                        '}';
            }
        }
    }
}
