/*
 * Static string helpers: random strings of ten characters, a fixed-step sampling of a string and a
 * character-order reversal.
 */
package com.dalvotor.utils;

import java.util.Random;

public class StrImpl {
	/**
	 * 生成随机数字和字母,
	 */
    public static String generateRandomString() {
    	try
    	{
	    	String generateRandomString="";
	        char[] ch = { '0', 'a', 'q', '1','b', 's', '2', 'r', 'c','3', 't', 'd','4', 'u','e','5','g','v',
	        		'6','f','p','7','h','w','8','o','x', '9', 'i','j','k','l', 'm', 'n', 'y','z'};
	        System.out.println("数字长度:" + ch.length);
	        
	        Random random = new Random();
	        // The table has 36 entries, so nextInt(36) covers every index; each pass adds one
	        // character, so the result has exactly 10.
	        while (generateRandomString.length() < 10) {
	        	generateRandomString = generateRandomString + ch[random.nextInt(36)];
	    	}
	        return generateRandomString;
    	} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
    }
    /**
 	 * 该方法的作用是 将字符串扩大4倍,然后
 	 * 将扩大以后的字符串 约简成判断16个字符;
 	 *
 	 */
    public static String compressString(String Str)
    {
    	try
    	{
	        // Samples every seventh character of the input repeated four times, stopping at 16
	        // characters. For "abc", the text is "abcabcabcabc", so indices 0 and 7 give "ab".
	        // Inputs of 27 or more characters always yield 16. A null input is concatenated as
	        // "null".
	        String tempStr = Str + Str + Str + Str;
	        int lastIndex = (tempStr.length() - 1);
	        int i = 0; String result = new String();
	        while (i <= lastIndex && result.length() < 16)
	        {
	            result = result + tempStr.charAt(i);
	            i = i + 7;
	        }
	        return result;
    	} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
    }
    /**
	 * 随机10位数字
	 *
	 */
    public static String randomDigits(){
    	String r="";
    	for(int i=0;i<10;i++){
    		// Math.random() is below 1, so the cast gives a digit from 0 to 9; the result is ten
    		// digits and can start with 0.
    		r=r+(int)(Math.random()*10);
    	}
    	return r;
    }
    /**
	 * 反转字符串
	 */
    public static String reverse(String text)
    {
    	// A null text throws inside the try, so null is returned.
    	try
    	{
	        String reverse = new String();
	        int length = text.length();
	        for (int i = 0; i < length; i++)
	        {
	            String str = text.charAt(length - 1 - i)+"";
	            reverse += str;
	        }
	        return reverse;
    	}catch (Exception e) {
			e.printStackTrace();
			return null;
		}
    }
}
