package unnamed;

import java.io.Serializable;

/**
 * The WeChat login that the integral wall binds to the user's account.
 */
public class IntegralWallLoginInfo implements Serializable {
}
