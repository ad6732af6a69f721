package test.jimei.bean.jpush;

/**
 * Push extras of type "ArticleGreyMessageData": a new article.
 */
public class ArticleGreyPush {

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "ArticleGreyPush{" +
                "type='" + type + '\'' +
                '}';
    }
}
