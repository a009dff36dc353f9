package com.aheaditec.talsec.security;

/**
 * Signature-encoding failure with its error code.
 */
public class SignatureEncodingFailure extends Exception {
    public final int code;

    public SignatureEncodingFailure(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }
}
