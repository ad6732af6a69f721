package test.jimei.jpush;

/**
 * String helper for push payloads.
 */
public class ExampleUtil {

    /**
     * True for null, "" or a string of only whitespace.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
