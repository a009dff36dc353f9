package app.security;

import com.aheaditec.talsec.security.t2_2;

/**
 * Either probe may throw t2_2 instead of returning a result.
 */
public interface SecurityProbe {

    boolean isRooted() throws t2_2;

    boolean isDebugged() throws t2_2;

}
