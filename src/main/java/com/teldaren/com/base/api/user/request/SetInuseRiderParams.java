/*
 * Request bean that adds a product type id and a product id to RequestParams, with plain
 * accessors.
 */
package com.teldaren.com.base.api.user.request;

import com.teldaren.com.network.retrofit.RequestParams;

public class SetInuseRiderParams extends RequestParams {

    /**
     * Both ids default to 0 until their setters run, and nothing here checks that the two ids
     * belong together.
     */
    private int prod_type_id;

    /**
     * 坐骑、座驾ID
     */
    private int prod_id;

    public int getProd_type_id() {
        return prod_type_id;
    }

    public void setProd_type_id(int prod_type_id) {
        this.prod_type_id = prod_type_id;
    }

    public int getProd_id() {
        return prod_id;
    }

    public void setProd_id(int prod_id) {
        this.prod_id = prod_id;
    }
}
