/*
 * Holds the result of a login and the account's profile fields, with Lombok @Data generating the
 * accessors, equals, hashCode and toString, and @Keep keeping both classes from being stripped or
 * renamed.
 */
package com.obraren.sceneadsdk.base.beans.wx;

import androidx.annotation.Keep;

import java.util.Arrays;

import lombok.Data;

@Keep
@Data
public class WxLoginResult {

    private int resultCode;

    private String errMsg;

    private String accessToken;

    private int expireIn;

    private String refreshToken;

    private String openId;

    private String scope;

    private String unionId;

    private UserInfo userInfo;

    /**
     * Stays false unless a setter changes it.
     */
    private boolean hasBindBefore = false;

    @Keep
    @Data
    public static final class UserInfo {

        private String nickName;

        private int sex;

        private String province;

        private String city;

        private String country;

        private String iconUrl;

        private String language;

        private String[] privilege;


    }

    /**
     * Only a resultCode of exactly 0 counts as success; any other value, including a negative one,
     * reports failure.
     */
    public boolean isSuccess() {
        return resultCode == 0;
    }
}
