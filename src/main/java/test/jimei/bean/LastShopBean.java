/*
 * Holds a reply whose data is one post record (DataBean), with a director record and a shop record
 * nested inside it. The setters store references and the getters return those same references.
 * Each toString delegates to the level below, so printing the outer object prints the whole tree,
 * with unset strings and objects shown as null.
 */
package test.jimei.bean;

/**
 * Response of shop/v2/getLastShopPosition/{shopId}: the latest recruitment post of a shop.
 */
public class LastShopBean {

    private int code;
    private Object message;
    /**
     * Null until setData runs; toString then prints data=null.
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
        return "LastShopBean{" +
                "code=" + code +
                ", message=" + message +
                ", data=" + data +
                '}';
    }

    /**
     * Post record made of two int keys, three strings and two nested records; id and shopId read 0
     * when unset.
     */
    public static class DataBean {

        private int id;
        private String name;
        /**
         * shopId is stored apart from shopVo, and nothing here ties the two together or checks
         * that they match.
         */
        private int shopId;
        /**
         * height, weight and salary are free text, so no units or ranges in them are parsed or
         * checked here.
         */
        private String height;
        private String weight;
        private String salary;
        private DirectorBean director;
        private ShopVoBean shopVo;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getShopId() {
            return shopId;
        }

        public void setShopId(int shopId) {
            this.shopId = shopId;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getSalary() {
            return salary;
        }

        public void setSalary(String salary) {
            this.salary = salary;
        }

        public DirectorBean getDirector() {
            return director;
        }

        public void setDirector(DirectorBean director) {
            this.director = director;
        }

        public ShopVoBean getShopVo() {
            return shopVo;
        }

        public void setShopVo(ShopVoBean shopVo) {
            this.shopVo = shopVo;
        }

        @Override
        public String toString() {
            // Ints print bare and strings in quotes, so a fresh instance gives id=0, name='null',
            // director=null.
            return "DataBean{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", shopId=" + shopId +
                    ", height='" + height + '\'' +
                    ", weight='" + weight + '\'' +
                    ", salary='" + salary + '\'' +
                    ", director=" + director +
                    ", shopVo=" + shopVo +
                    '}';
        }

        /**
         * Holds only a nickname string, which is null until set.
         */
        public static class DirectorBean {

            private String nickname;

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            @Override
            public String toString() {
                return "DirectorBean{" +
                        "nickname='" + nickname + '\'' +
                        '}';
            }
        }

        /**
         * Shop record of three strings, each null until set and printed in quotes by toString.
         */
        public static class ShopVoBean {

            private String title;
            private String address;
            private String city;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            @Override
            public String toString() {
                return "ShopVoBean{" +
                        "title='" + title + '\'' +
                        ", address='" + address + '\'' +
                        ", city='" + city + '\'' +
                        '}';
            }
        }
    }
}
