/*
 * Backend service name strings. When one is returned from BaseNetService.getServiceName,
 * buildServiceUrl or buildServicePath passes it to NetConfig.getUrl between a host and a request
 * path.
 */
package com.obraren.sceneadsdk.base.net;

public interface ServiceNames {
    String SHENCE_SERVICE = "scenead_shence_service";
    String CURRENCY_SERVICE = "currency-service-api";
    String MAIN_SERVICE = "scenead_core_service";
    String OPEN_SERVICE = "scenead_open_service";
    String ACCOUNT_SERVICE = "commerce_account_service";
    String ACTIVITY = "scenead_activity_service";
    String NEWS_SERVICE = "scenead_news_service";
    String CONFIG_SERVICE = "scenead_config_service";
    String COMMERCE_OPEN_SERVICE = "commerce_open_service";
    String COMMERCE_COIN_SERVICE = "commerce_coin_service";
    String COMMERCE_DISTRIBUTED_SERVICE = "commerce_distributed_service";
    String COMMERCE_SDK_SERVICE = "commerce_sdk_service";
    String COMMERCE_COMMON_SERVICE = "commerce_common_service";
    String COMMERCE_ATTRIBUTION_SERVICE = "commerce_attribution_service";
    String COMMERCE_SHENCE_SERVICE = "commerce_shence_service";
    String COMMERCE_PAY_SERVICE = "commerce_pay_service";
}
