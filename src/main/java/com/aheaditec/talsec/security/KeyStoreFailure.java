package com.aheaditec.talsec.security;

/**
 * Key-store failure with its error code. Built without a code it stands for an invalidated
 * key (-7779), which callers answer by deleting and creating the key again.
 */
public class KeyStoreFailure extends Exception {
    public final int code;

    public KeyStoreFailure() {
        this.code = -7779;
    }

    public KeyStoreFailure(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }
}
