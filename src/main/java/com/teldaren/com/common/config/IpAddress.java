package com.teldaren.com.common.config;

import com.teldaren.com.network.retrofit.RetrofitManager;

public class IpAddress {

    public static final String HTTP = "https://";

    public static final String BASE_URL = "app.service-one.example";
    public static final String TEST_BASE_URL = "app-test.service-one.example";

    public static final String url = "https://link.service-three.example/api/" + "api/main/";

    /**
     * Not final and has no scheme prefix.
     */
    public static String SHARE_FACEBOOK_URL = "app.service-one.example" + "/web/com/";

    public static final String H5_URL_RELEASE = "https://www.service-one.example/";
    public static final String H5_URL_DEBUG = "https://www.web-two.example/h5Test/";

    public static final String POST_URL = HTTP + BASE_URL;

    public static final String loginurl = RetrofitManager.BASE_URL + "/auth/login_by_user_info";

    public static final String TEST_POST_URL = HTTP + TEST_BASE_URL;

    public static final String PRIVILEGE_CONFIG = POST_URL + "/conf/permission.json";

}
