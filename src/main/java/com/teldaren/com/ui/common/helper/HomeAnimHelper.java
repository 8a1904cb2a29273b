/*
 * Declares HomeAnimHelper, a public class with no fields or methods.
 */
package com.teldaren.com.ui.common.helper;

public class HomeAnimHelper {
}
