/*
 * Banner request built on RequestParams, adding the method name, an area string and the
 * banner_type int. No defaults are set, so an unset banner_type is 0 and area is null.
 */
package com.teldaren.com.base.api.home.params;

import com.teldaren.com.network.retrofit.RequestParams;

/**
 * Banner list request (get_banner_list); banner_type picks the place the banners are shown.
 */
public class GetBannerReqParams extends RequestParams {

    private String method;
    private String area;
    private int banner_type;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getBanner_type() {
        return banner_type;
    }

    public void setBanner_type(int banner_type) {
        this.banner_type = banner_type;
    }
}
