/*
 * Formats a count as short text. Negative values print as 0 and values up to 9999 print as they
 * are. Values from 10000 to 999998 are divided by 10000, rounded to tail decimals and given a
 * fixed suffix; 999999 and above become one fixed capped string. is_permit_zero decides whether
 * trailing zeros of the fraction are kept.
 */
package com.l99.bedutils.text;

public class CountFormatter {

    public static String formatCount(int value,int tail,boolean is_permit_zero) {
    	// tail is clamped to 0..15 decimal places.
    	if(tail < 0) tail = 0;
    	if(tail > 15) tail = 15;
    	String result = null;
    	if(value < 0){
    		value = 0;
    		result = String.valueOf(value);
    	}else if(value >= 0 && value <= 9999){
    		result = String.valueOf(value);
    	}else if(value > 9999 && value < 999999){
    		//规则: 小数点后完全是0时舍去
    		double result_tmp = value / 10000.0;
    		
    		double e = (Math.pow(10, tail));
    		// Adds half a unit at the tail position but does not floor, so extra digits remain for
    		// the substring to cut: 12345 with tail 1 gives (12.345 + 0.5) / 10 = 1.2845, and
    		// "1.2" is kept.
    		double c = ((result_tmp*e)+0.5)/e;
    		result_tmp = c;
    		
    		String result_format = result_tmp+"";
    		
    		//获取结果的小数点下标
    		int result_format_tailIndex = result_format.indexOf(".");
    		
			String[] split = result_format.split("\\.");
			
			// Pads the fraction with zeros so the substring below never runs past the end; "1.5"
			// with tail 3 becomes "1.500".
			if (split[1].length() < tail) {
	    		for (int i = 0; i < tail-split[1].length(); i++) {
					result_format += "0";
				}
			}
    		
    		//获取可能需要有小数点的一段区域
    		String haveEndStr = (String)result_format.subSequence(result_format_tailIndex+1, result_format_tailIndex+1+tail);
    		
    		if(tail == 0){
    			haveEndStr = "0";
    		}
    		if(!is_permit_zero){//不保留0
        		// When the kept digits are all zero only the integer part is used, so 20000 with
        		// tail 1 gives "2" plus the suffix.
        		if(Long.parseLong(haveEndStr) == 0){//无小数点
                	result =     result_format.subSequence(0, result_format_tailIndex) + "\u4e07";
        		}else{//有小数点
                	String vString = (String)result_format.subSequence(0, result_format_tailIndex+1+tail);
                	if(result_format_tailIndex > 0){
                		// Strips all trailing zeros from the kept digits, so 12000 with tail 2
                		// keeps "1.20" and then becomes "1.2".
                		vString = vString.replaceAll("0+?$", "");
                	}
                	result = vString  + "\u4e07";
        		}
    		}else{//保留0
    			result = result_format.subSequence(0, result_format_tailIndex+1+tail) + "\u4e07";
    		}
    	}else{
    		result = "100\u4e07+";
    	}
        return result;
    }
}
