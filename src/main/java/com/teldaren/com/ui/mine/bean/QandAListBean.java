package com.teldaren.com.ui.mine.bean;

/**
 * Reply of the question-and-answer list request; no caller reads a field of it.
 */
public class QandAListBean {
}
