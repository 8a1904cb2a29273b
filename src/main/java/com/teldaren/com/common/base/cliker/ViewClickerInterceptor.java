package com.teldaren.com.common.base.cliker;

/**
 * <h3>Des</h3>
 * 默认的点击拦截器, 处理逻辑来自 BaseClickerInterceptor
 *
 */
public class ViewClickerInterceptor extends BaseClickerInterceptor
{
}
