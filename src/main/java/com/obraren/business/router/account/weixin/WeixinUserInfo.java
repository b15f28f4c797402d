/*
 * Holder with public fields for a user's profile and auth tokens; every field is a String,
 * including expiration, and starts as null.
 */
package com.obraren.business.router.account.weixin;

public class WeixinUserInfo {
    public String uid;
    public String name;
    public String gender;
    public String country;
    public String prvinice;
    public String city;
    public String iconUrl;
    public String accessToken;
    public String refreshToken;
    public String expiration;
    public String openid;
}
