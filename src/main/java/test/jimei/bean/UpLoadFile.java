/*
 * Wraps the result of a file upload: the code, the message and a DataBean holding the address of
 * the stored file. toString prints the outer fields and then the nested DataBean.
 */
package test.jimei.bean;

/**
 * Response of upload/v2/uploadFile.
 */
public class UpLoadFile {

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
        return "UpLoadFile{" +
                "code=" + code +
                ", message=" + message +
                ", data=" + data +
                '}';
    }

    public static class DataBean {

        /**
         * The only field in the result, kept as plain text; it is null if the reply carried no
         * data or the setter was never called.
         */
        private String fileUrl;

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "fileUrl='" + fileUrl + '\'' +
                    '}';
        }
    }
}
