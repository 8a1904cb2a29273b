/*
 * Gift endpoint paths, readable only inside this package, such as by GiftService.
 */
package com.teldaren.com.base.api.gift;

interface Urls {
    String URL_GIFT_LIST = "/v2/gift/list.do";
    String URL_GIFT_SEND = "/v2/gift/send.do";
}
