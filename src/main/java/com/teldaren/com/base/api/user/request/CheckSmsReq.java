package com.teldaren.com.base.api.user.request;

/**
 * Body of the SMS check request; it carries no fields of its own.
 */
public class CheckSmsReq {
}
