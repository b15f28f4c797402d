/*
 * Holds relative request paths for the user coin endpoints as string constants in a nested
 * interface.
 */
package com.obraren.sceneadsdk.coin;

public interface CoinApi {

    interface ApiPaths {
        /**
         * 获取用户金币信息
         */
        String GET_COIN = "/api/userCoin";

        /**
         * 获取用户金币信息
         */
        String GET_COIN_NEW = "/api/userCoin/getUserCoinInfo";


        String ADD_COIN_NEW = "/api/userCoin/addNew";

        /**
         * 消除金币接口
         */
        String SUBTRACT_COIN = "/api/userCoin/subtract";


    }
}
