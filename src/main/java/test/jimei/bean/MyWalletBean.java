/*
 * Holds a status code, an untyped message and one DataBean with two amounts; the outer toString
 * embeds the inner one, so a missing data prints as data=null.
 */
package test.jimei.bean;

/**
 * Response of wallet/v2/getWallet.
 */
public class MyWalletBean {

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
        return "MyWalletBean{" +
                "code=" + code +
                ", message=" + message +
                ", data=" + data +
                '}';
    }

    public static class DataBean {

        /**
         * Both amounts are kept as strings, so any arithmetic needs parsing first, and a malformed
         * value only fails at that point.
         */
        private String money;
        private String cashMoney;

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getCashMoney() {
            return cashMoney;
        }

        public void setCashMoney(String cashMoney) {
            this.cashMoney = cashMoney;
        }

        @Override
        public String toString() {
            // Both amounts are wrapped in single quotes, so a missing amount shows as 'null'.
            return "DataBean{" +
                    "money='" + money + '\'' +
                    ", cashMoney='" + cashMoney + '\'' +
                    '}';
        }
    }
}
