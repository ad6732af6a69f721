/*
 * A Serializable record for a recruitment chat card. It bundles the card kind, the sender and
 * receiver, the shop and post ids, and the post's display text. The accessors store and return
 * values as given, and toString lists every field.
 */
package test.jimei.bean.im;

import java.io.Serializable;

/**
 * Chat card with a shop's recruitment post (custom IM message, cellName "MerchantsMessageData").
 */
public class RecruitInfoCustom implements Serializable {

    /**
     * Stored as plain text and, like every other field, set by the caller; nothing here fixes or
     * checks its value.
     */
    private String cellName;
    private String title;
    /**
     * The sender and receiver ids are Strings here, while shopId and informationId below are ints
     * that read 0 when unset.
     */
    private String senderId;
    private String receiverId;
    private int shopId;
    private int informationId;
    private String shopName;
    private String address;
    private String city;
    /**
     * Height, weight and salary are kept as free text, so ranges or units stay in the string and
     * are not parsed.
     */
    private String height;
    private String weight;
    private String salary;
    /**
     * The last of 13 fields; it is null until set, like every String field here.
     */
    private String publisher;

    public String getCellName() {
        return cellName;
    }

    public void setCellName(String cellName) {
        this.cellName = cellName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public int getInformationId() {
        return informationId;
    }

    public void setInformationId(int informationId) {
        this.informationId = informationId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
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

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    @Override
    public String toString() {
        // Prints all 13 fields in declaration order, with the two ints bare and the eleven Strings
        // in single quotes.
        return "RecruitInfoCustom{" +
                "cellName='" + cellName + '\'' +
                ", title='" + title + '\'' +
                ", senderId='" + senderId + '\'' +
                ", receiverId='" + receiverId + '\'' +
                ", shopId=" + shopId +
                ", informationId=" + informationId +
                ", shopName='" + shopName + '\'' +
                ", address='" + address + '\'' +
                ", city='" + city + '\'' +
                ", height='" + height + '\'' +
                ", weight='" + weight + '\'' +
                ", salary='" + salary + '\'' +
                ", publisher='" + publisher + '\'' +
                '}';
    }
}
