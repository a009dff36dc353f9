package com.aheaditec.talsec.security;

/**
 * Key-store failure with its error code in v. Built without a code it stands for an invalidated
 * key (-7779), which callers answer by deleting and creating the key again.
 */
public class t2_2 extends Exception {
    public final int v;

    public t2_2() {
        this.v = -7779;
    }

    public t2_2(int code, String message, Throwable cause) {
        super(message, cause);
        this.v = code;
    }
}
