package com.sensetime.sensearsourcemanager;

/**
 * 素材服务器类型
 */
public enum SenseArServerType {
    /**国内服务器 */
    DomesticServer,

    /**海外服务器 */
    InternationalServer,

    /**国内测试服务器 */
    DomesticTestServer,
}
