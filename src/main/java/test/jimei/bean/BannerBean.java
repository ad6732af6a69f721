/*
 * Response envelope whose data is a list of banner entries, each holding an id, an image string
 * and a title. Callers take the list from getData and read each entry through its getters.
 */
package test.jimei.bean;

import java.util.List;

/**
 * Response of document/v2/getBanner.
 */
public class BannerBean {

    private int code;
    private Object message;
    /**
     * Null when unset; getData hands back this same list without copying it.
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
        return "BannerBean{" +
                "code=" + code +
                ", message=" + message +
                ", data=" + data +
                '}';
    }

    /**
     * One banner entry; both of its strings may be null.
     */
    public static class DataBean {

        /**
         * An int, so an unset id reads 0.
         */
        private int id;
        private String image;
        private String title;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * String fields are quoted, so null values print as 'null'.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "id=" + id +
                    ", image='" + image + '\'' +
                    ", title='" + title + '\'' +
                    '}';
        }
    }
}
