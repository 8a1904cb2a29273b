/*
 * Builds a number from len random decimal digits; leading zeros vanish, so "0427" yields 427.
 */
package com.teldaren.com.tools.utils;

import java.util.Random;

public class RadomNum {

	public static long getRadomNum(int len) {
	    StringBuilder sb=new StringBuilder();
	    Random rand=new Random();
	    for(int i=0;i<len;i++){
	        sb.append(""+rand.nextInt(10));
	    }
	    return Long.parseLong(sb.toString());  
	}
	
}
