package com.teldaren.com.base.api.bean;

/**
 * Body of the question-and-answer list request; it carries no fields of its own.
 */
public class QandAlistReq {
}
