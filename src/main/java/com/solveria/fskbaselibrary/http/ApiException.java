package com.solveria.fskbaselibrary.http;

/**
 * Every request error as it reaches ApiSubscriber.onError: a server business code (statusCode other
 * than "200"), an HTTP status, or -1 for a network or parsing failure.
 */
public class ApiException extends RuntimeException {
    public static final int UNKNOWN = -1;
    /** The server's code for a missing or rejected token. */
    public static final int TOKEN_INVALID = 401;

    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
