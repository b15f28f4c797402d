/*
 * Bean holding a result code, an int flag and a list of nested entries. Each entry holds a remain
 * amount, a mobile name, coin and coupon amounts, and a token. Only getters and setters are
 * present, so fields stay 0 or null until they are set.
 */
package com.obraren.business.router.account.weixin;

import java.io.Serializable;
import java.util.ArrayList;

public class CheckManyUserDto {

    /**
     * null until setUserMessageDtos is called; the getter returns the stored list itself, so
     * changes a caller makes to it are seen by this object.
     */
    private ArrayList<UserMessageDtos> userMessageDtos;
    private int code;
    /**
     * Kept as an int rather than a boolean, and no code here limits its value.
     */
    private int isManyUser;
    public int getCode() {
        return code;
    }

    public int getIsManyUser() {
        return isManyUser;
    }

    public ArrayList<UserMessageDtos> getUserMessageDtos() {
        return userMessageDtos;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setIsManyUser(int isManyUser) {
        this.isManyUser = isManyUser;
    }

    public void setUserMessageDtos(ArrayList<UserMessageDtos> userMessageDtos) {
        this.userMessageDtos = userMessageDtos;
    }


    /**
     * Entries are Serializable, so they can be put into a Bundle or Intent extra one by one; the
     * outer class is not Serializable.
     */
    public static class UserMessageDtos implements Serializable {
        /**
         * remain is a double while coin and couponMoney are ints, so only remain can hold a
         * fractional amount.
         */
        private double remain;
        private String mobileName;
        private int coin;
        private int couponMoney;
        private String token;

        public int getCoin() {
            return coin;
        }

        public int getCouponMoney() {
            return couponMoney;
        }

        public String getMobileName() {
            return mobileName;
        }

        public double getRemain() {
            return remain;
        }

        public String getToken() {
            return token;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public void setCouponMoney(int couponMoney) {
            this.couponMoney = couponMoney;
        }

        public void setMobileName(String mobileName) {
            this.mobileName = mobileName;
        }

        public void setRemain(double remain) {
            this.remain = remain;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }


}
