package com.aheaditec.talsec.security;

/**
 * Signature-encoding failure with its error code.
 */
public class l0_2 extends Exception {
    public final int v;

    public l0_2(int code, String message, Throwable cause) {
        super(message, cause);
        this.v = code;
    }
}
