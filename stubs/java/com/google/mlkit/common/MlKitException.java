// Stand-in for an ML Kit common piece (com.google.mlkit:common, which no registry here serves): the failure an ML Kit call reports.
package com.google.mlkit.common;

public class MlKitException extends Exception {
    public static final int UNAVAILABLE = 14;
    public static final int CANCELLED = 1;
    public static final int NOT_FOUND = 5;
    private final int code;

    public MlKitException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getErrorCode() {
        return code;
    }
}
