package com.hjq.permissions;

import java.util.List;

/**
 * Stand-in for XXPermissions' result callback (com.hjq:xxpermissions, which no registry serves):
 * the permissions granted (isAll when every asked one is) and those denied (quick when the user
 * had asked not to be asked again).
 */
public interface OnPermission {

    void hasPermission(List<String> granted, boolean isAll);

    void noPermission(List<String> denied, boolean quick);
}
