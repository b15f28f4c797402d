package unnamed;

import java.io.Serializable;

/**
 * The integral wall's account after a WeChat binding.
 */
public class IntegralWallUserInfo implements Serializable {
}
