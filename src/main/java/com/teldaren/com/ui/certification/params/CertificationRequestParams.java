/*
 * Request parameters for certification, adding cert_name and cert_no to what RequestParams
 * carries; both stay null until set.
 */
package com.teldaren.com.ui.certification.params;

import com.teldaren.com.network.retrofit.RequestParams;

/**
 * Real-name certification: the name and the ID card number.
 */
public class CertificationRequestParams extends RequestParams {

    private String cert_name;
    private String cert_no;

    public String getCert_name() {
        return cert_name;
    }

    public void setCert_name(String cert_name) {
        this.cert_name = cert_name;
    }

    public String getCert_no() {
        return cert_no;
    }

    public void setCert_no(String cert_no) {
        this.cert_no = cert_no;
    }
}
