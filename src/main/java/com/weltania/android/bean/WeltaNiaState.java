/*
 * An immutable outcome, success, cancel or failure, with a message. WeltaNiaApi builds one for
 * each result it reports to its listener.
 */
package com.weltania.android.bean;

/**
 * The result of a WeltaNia call.
 */
public class WeltaNiaState {

    public enum Code {
        success, cancel, failure
    }

    private final Code code;
    private final String message;

    public WeltaNiaState(Code code, String message) {
        this.code = code;
        this.message = message;
    }

    public Code getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
