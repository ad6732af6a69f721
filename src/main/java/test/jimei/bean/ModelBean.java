/*
 * Holds a reply whose data is a single profile record (DataBean) made of an int id, several
 * strings, an int flag and two string lists. The getters return the stored references as they are.
 * toString prints the lists through their own toString, so an empty list shows as [] and an unset
 * one as null.
 */
package test.jimei.bean;

import java.util.List;

/**
 * Response of member/v2/getBaseModel: a model's profile.
 */
public class ModelBean {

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
        return "ModelBean{" +
                "code=" + code +
                ", message=" + message +
                ", data=" + data +
                '}';
    }

    public static class DataBean {

        /**
         * id defaults to 0, so a profile whose id was never set can't be told apart from one whose
         * id is 0.
         */
        private int id;
        private String nickname;
        private String headPortrait;
        private String mobile;
        /**
         * Body measures, city and expectations are kept as strings and not parsed, so callers must
         * convert them if they need numbers.
         */
        private String height;
        private String weight;
        private String city;
        private String expectWorkAddress;
        private String expectMoney;
        /**
         * An int rather than a boolean, so any int value can be stored, and its default of 0 also
         * stands for the unset case.
         */
        private int isAssign;
        /**
         * Both lists stay null until set and are returned without copying, so edits made through
         * getImageList or getTags change this object.
         */
        private List<String> imageList;
        private List<String> tags;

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

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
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

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getExpectWorkAddress() {
            return expectWorkAddress;
        }

        public void setExpectWorkAddress(String expectWorkAddress) {
            this.expectWorkAddress = expectWorkAddress;
        }

        public String getExpectMoney() {
            return expectMoney;
        }

        public void setExpectMoney(String expectMoney) {
            this.expectMoney = expectMoney;
        }

        public int getIsAssign() {
            return isAssign;
        }

        public void setIsAssign(int isAssign) {
            this.isAssign = isAssign;
        }

        public List<String> getImageList() {
            return imageList;
        }

        public void setImageList(List<String> imageList) {
            this.imageList = imageList;
        }

        public List<String> getTags() {
            return tags;
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
        }

        @Override
        public String toString() {
            // Lists print in brackets, for example tags=[a, b], while the string fields print in
            // quotes.
            return "DataBean{" +
                    "id=" + id +
                    ", nickname='" + nickname + '\'' +
                    ", headPortrait='" + headPortrait + '\'' +
                    ", mobile='" + mobile + '\'' +
                    ", height='" + height + '\'' +
                    ", weight='" + weight + '\'' +
                    ", city='" + city + '\'' +
                    ", expectWorkAddress='" + expectWorkAddress + '\'' +
                    ", expectMoney='" + expectMoney + '\'' +
                    ", isAssign=" + isAssign +
                    ", imageList=" + imageList +
                    ", tags=" + tags +
                    '}';
        }
    }
}
