/*
 * Copies a throwable and its cause chain into plain linked records of message, class name and
 * transformed stack trace.
 */
package unnamed;

import java.util.Stack;

public class ExceptionInfo {
    public final ExceptionInfo cause;
    public final String className;
    public final String message;
    public final StackTraceElement[] stackTrace;

    private ExceptionInfo(String str, String str2, StackTraceElement[] stackTraceElementArr, ExceptionInfo exception) {
        this.message = str;
        this.className = str2;
        this.stackTrace = stackTraceElementArr;
        this.cause = exception;
    }

    public static ExceptionInfo fromThrowable(Throwable th, StackTraceTransformer transformer) {
        // The chain is pushed and then popped, so the deepest cause is built first and each record
        // can link to its cause. For A caused by B, B's record gets a null cause, A's record links
        // to B's, and A's is returned. A null throwable returns null.
        Stack stack = new Stack();
        while (th != null) {
            stack.push(th);
            th = th.getCause();
        }
        ExceptionInfo exception = null;
        while (!stack.isEmpty()) {
            th = (Throwable) stack.pop();
            exception = new ExceptionInfo(th.getLocalizedMessage(), th.getClass().getName(), transformer.transform(th.getStackTrace()), exception);
        }
        return exception;
    }
}
