/*
 * A Serializable record for a chat card about someone asking to join the team, holding three
 * String fields and their accessors.
 */
package test.jimei.bean.im;

import java.io.Serializable;

/**
 * Chat card of someone asking to join the team (custom IM message).
 */
public class JoinTeamCustom implements Serializable {

    /**
     * Names the card kind; nothing in this class checks or sets its value.
     */
    private String cellName;
    private String picture;
    private String nickName;

    public String getCellName() {
        return cellName;
    }

    public void setCellName(String cellName) {
        this.cellName = cellName;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    @Override
    public String toString() {
        // Prints all three fields in single quotes, showing 'null' for any field that was never
        // set.
        return "JoinTeamCustom{" +
                "cellName='" + cellName + '\'' +
                ", picture='" + picture + '\'' +
                ", nickName='" + nickName + '\'' +
                '}';
    }
}
