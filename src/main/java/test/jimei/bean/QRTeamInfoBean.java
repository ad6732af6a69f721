/*
 * Holds a status code, an untyped message and one DataBean with a team name and a director name;
 * both levels are plain mutable holders, and the outer toString prints the inner one in place.
 */
package test.jimei.bean;

/**
 * Response of team/v2/getTeamName: the team behind a scanned code.
 */
public class QRTeamInfoBean {

    private int code;
    private Object message;
    /**
     * Null until set, so callers must check it before reading either name.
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
        return "QRTeamInfoBean{" +
                "code=" + code +
                ", message=" + message +
                ", data=" + data +
                '}';
    }

    public static class DataBean {

        /**
         * Both names are free text, with no check on length or emptiness.
         */
        private String name;
        private String directorName;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDirectorName() {
            return directorName;
        }

        public void setDirectorName(String directorName) {
            this.directorName = directorName;
        }

        @Override
        public String toString() {
            // Both names are single-quoted, so a missing value prints as 'null'.
            return "DataBean{" +
                    "name='" + name + '\'' +
                    ", directorName='" + directorName + '\'' +
                    '}';
        }
    }
}
