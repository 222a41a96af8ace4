/*
 * Stand-in for the app's HTTP API server (cannot be had here): a refused call. The server answers
 * it in the envelope {"status":status,"msg":msg,"data":null}. Status 2 means the token is not
 * valid (the app then sends the user to the login screen); other refusals use 1.
 */
package com.gallalio.standin;

public final class ApiError extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public static final int FAILED = 1;
    public static final int NOT_LOGGED_IN = 2;

    final int status;

    public ApiError(int status, String msg) {
        super(msg);
        this.status = status;
    }

    /** A plain refusal (status 1) with the message the app shows. */
    public static ApiError fail(String msg) {
        return new ApiError(FAILED, msg);
    }
}
