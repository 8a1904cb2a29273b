package com.teldaren.com.ui.common.helper;

/**
 * ***************************
 * 处理一些和用户相关的业务相关的工具操作
 * ***************************
 */
public interface BusinessUser {
}
