/*
 * Carries four string fields set one by one with no checks; any field left unset stays null, and
 * toString single-quotes every value.
 */
package test.jimei.bean;

/**
 * Body of report/v2/add (sent as JSON).
 */
public class ReportBean {

    private String image;
    private String reason;
    private String remarks;
    /**
     * Held as a plain string rather than a Java enum, so any value is accepted and a misspelled
     * one is only caught by whoever reads it.
     */
    private String sceneEnum;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getSceneEnum() {
        return sceneEnum;
    }

    public void setSceneEnum(String sceneEnum) {
        this.sceneEnum = sceneEnum;
    }

    @Override
    public String toString() {
        return "ReportBean{" +
                "image='" + image + '\'' +
                ", reason='" + reason + '\'' +
                ", remarks='" + remarks + '\'' +
                ", sceneEnum='" + sceneEnum + '\'' +
                '}';
    }
}
