package app.security;

import com.aheaditec.talsec.security.KeyStoreFailure;

/**
 * Either probe may throw KeyStoreFailure instead of returning a result.
 */
public interface SecurityProbe {

    boolean isRooted() throws KeyStoreFailure;

    boolean isDebugged() throws KeyStoreFailure;

}
