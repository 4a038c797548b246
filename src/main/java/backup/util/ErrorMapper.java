/*
 * Turns any exception into a FailureInfo: the title is the exception's hash code as text, and the
 * message and cause are copied over unchanged.
 */
package backup.util;

import callback.FailureInfo;

public class ErrorMapper {
    public FailureInfo toErrorInfo(Exception exception) {
        FailureInfo errorInfo = new FailureInfo();

        errorInfo.title = String.valueOf(exception.hashCode());
        errorInfo.message = exception.getMessage();
        errorInfo.cause = exception.getCause();

        return errorInfo;
    }
}
