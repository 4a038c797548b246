/*
 * Plain holder of a failure's title, message and underlying throwable.
 */
package callback;

public class FailureInfo {
    public String title;
    public String message;
    public Throwable cause;
}
