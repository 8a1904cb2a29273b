package com.teldaren.com.ui.mine.bean;

/**
 * Reply of the question-and-answer list request; it maps none of the reply's fields.
 */
public class QandAListBean {
}
