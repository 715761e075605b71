/*
 * Stand-in for Google Analytics v3 (com.google.analytics.tracking.android.StandardExceptionParser):
 * describes an exception for an exception hit.
 */
package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.Collection;

/**
 * Builds the description of an exception.
 */
public class StandardExceptionParser {

    /**
     * @param context the app's context
     * @param additionalPackages packages whose frames name the place of the exception (may be null)
     */
    public StandardExceptionParser(Context context, Collection<String> additionalPackages) {
    }

    /**
     * @return e.g. "NullPointerException (@MainActivity:onCreate:42) {main}"
     */
    public String getDescription(String threadName, Throwable t) {
        Throwable cause = t;
        while (cause.getCause() != null) {
            cause = cause.getCause();
        }
        StringBuilder sb = new StringBuilder(cause.getClass().getSimpleName());
        StackTraceElement[] trace = cause.getStackTrace();
        if (trace.length > 0) {
            StackTraceElement e = trace[0];
            String className = e.getClassName();
            sb.append(" (@").append(className.substring(className.lastIndexOf('.') + 1)).append(':')
                    .append(e.getMethodName()).append(':').append(e.getLineNumber()).append(')');
        }
        if (threadName != null) {
            sb.append(" {").append(threadName).append('}');
        }
        return sb.toString();
    }
}
