package com.solveria.fskbaselibrary.model;

/**
 * The envelope of every server reply: statusCode "200" on success, else a numeric business code
 * and its message; totalCount is the size of the whole list for paged requests.
 */
public class BaseEntity<T> {
    private String statusCode;
    private String message;
    private T responseData;
    private int totalCount;

    public String getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public T getResponseData() {
        return responseData;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
