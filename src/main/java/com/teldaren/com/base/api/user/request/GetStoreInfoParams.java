/*
 * Request bean that adds a package type, a language string and a product type id to what
 * RequestParams supplies.
 */
package com.teldaren.com.base.api.user.request;

import com.teldaren.com.network.retrofit.RequestParams;

public class GetStoreInfoParams extends RequestParams {

    /**
     * Unset int fields stay 0 and lang stays null, so a caller that skips a setter leaves those
     * defaults in the bean.
     */
    private int pkg_type;
    private String lang;
    private int prod_type_id;

    public int getPkg_type() {
        return pkg_type;
    }

    public void setPkg_type(int pkg_type) {
        this.pkg_type = pkg_type;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }


    public int getProd_type_id() {
        return prod_type_id;
    }

    public void setProd_type_id(int prod_type_id) {
        this.prod_type_id = prod_type_id;
    }
}
