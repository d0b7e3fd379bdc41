/*
 * Part of the stand-in for the net.zalvovan platform SDK (the maker's library, not served): the
 * answer that every listener gets.
 */
package net.zalvovan;

public class Result {
    public static final String DOMAIN = "net.zalvovan";

    public static final int SUCCESS = 0;
    public static final int NOT_SIGNED_IN = 1001;
    public static final int INVALID_PARAMETER = 1002;
    public static final int NOT_CONNECTED_TO_CHANNEL = 1003;
    public static final int LINKED_TO_ANOTHER_PLAYER = 1004;
    public static final int NOT_SUPPORTED = 1005;
    public static final int UNKNOWN_PLAYER = 1006;

    private final int code;
    private final String message;

    public Result(int code, String message) {
        this.code = code;
        this.message = message != null ? message : "";
    }

    public String getDomain() {
        return DOMAIN;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return code == SUCCESS;
    }
}
