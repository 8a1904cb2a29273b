package com.teldaren.com.base.api.user.request;

/**
 * Body of the token sign-in request; it carries no fields of its own.
 */
public class TokenLoginReq {
}
