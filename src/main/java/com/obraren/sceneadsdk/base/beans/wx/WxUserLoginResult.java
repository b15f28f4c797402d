/*
 * Plain data holder for a logged-in user's account, device and linked-account fields; Lombok @Data
 * generates its accessors, equals, hashCode and toString, and @Keep keeps it from being stripped
 * or renamed.
 */
package com.obraren.sceneadsdk.base.beans.wx;

import androidx.annotation.Keep;

import lombok.Data;

@Keep
@Data
public class WxUserLoginResult {

    private String userId;
    private boolean bindWeixinFlag;
    private String weixinName;
    private String headImgUrl;
    private String winningIdea;
    private String userName;
    private String accessToken;
    private String deviceId;
    private String prdId;
    private String phoneNumber;
    private int sex;
    private long ctime;
    private String weixinOpenId;
    private String weixinUnionId;
    private long currentTimeStamp;

}
