/*
 * Bit flags for anchor types, each a distinct power of two, so several types combine in one int.
 * Example: a signed family anchor is 0x8 | 0x10 = 0x18, and (type & AnchorTypeFamily) != 0 tests
 * for one type.
 */
package com.teldaren.com.ui.search;

public class anchorTypeEnum {
    public static final int AnchorTypeLive = 0x1;
    public static final int AnchorTypeLive1v1 = 0x2;
    public static final int AnchorTypeOfficial = 0x4;
    public static final int AnchorTypeSigned = 0x8;
    public static final int AnchorTypeFamily = 0x10;
    public static final int AnchorTypeSignedHost = 0x20;
    public static final int AnchorTypeAdmin = 0x40;
    public static final int AnchorTypeBind = 0x80;
    public static final int AnchorTypeFinder = 0x100;
    public static final int AnchorTypeBindFinder = 0x200;
    public static final int AnchorTypeCircle = 0x400;
}
