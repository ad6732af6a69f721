/*
 * Holds one parsed reply in three nested levels. The outer object carries a status code, a message
 * and a DataBean. The DataBean carries the user's id, role code, assignment flag and a list of
 * ShopsBean entries, and each ShopsBean holds only a shop id. The accessors just read and write
 * fields, and each toString folds in the toString of the level below it.
 */
package test.jimei.bean;

import java.util.List;

/**
 * Response of base/v2/getModel/{id}: a user's role and shops.
 */
public class SomeOneInfoBean {

    private int code;
    /**
     * Typed as Object, so any value can be stored; toString prints it through its own toString, or
     * as "null" when unset.
     */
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
        return "SomeOneInfoBean{" +
                "code=" + code +
                ", message=" + message +
                ", data=" + data +
                '}';
    }

    public static class DataBean {

        private int id;
        private String roleCode;
        private int isAssign;
        /**
         * The getter returns the same list reference the setter stored, not a copy, so changes
         * made through it show up in this bean; it stays null until set.
         */
        private List<ShopsBean> shops;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getRoleCode() {
            return roleCode;
        }

        public void setRoleCode(String roleCode) {
            this.roleCode = roleCode;
        }

        public int getIsAssign() {
            return isAssign;
        }

        public void setIsAssign(int isAssign) {
            this.isAssign = isAssign;
        }

        public List<ShopsBean> getShops() {
            return shops;
        }

        public void setShops(List<ShopsBean> shops) {
            this.shops = shops;
        }

        @Override
        public String toString() {
            // The shops list prints through List.toString, which calls ShopsBean.toString on each
            // element, e.g. shops=[ShopsBean{id=3}, ShopsBean{id=7}].
            return "DataBean{" +
                    "id=" + id +
                    ", roleCode='" + roleCode + '\'' +
                    ", isAssign=" + isAssign +
                    ", shops=" + shops +
                    '}';
        }

        public static class ShopsBean {

            private int id;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            @Override
            public String toString() {
                return "ShopsBean{" +
                        "id=" + id +
                        '}';
            }
        }
    }
}
