/*
 * Varargs helpers that test whether any or all of a set of Boolean values are true.
 */
package com.ixleria.shuangyu.utils;

/**
 * 
 * 逻辑关系 判断
 */
public class BooleanUtils {
	
	
	/**
	 * 判断一组布尔值是否有其中一个值为true
	 * @param booleans
	 * @return
	 */
	public static boolean isBoolean(Boolean... booleans ) {
		boolean resultBoolean=false;
		// Stops at the first true. With no arguments the result stays false.
		for (Boolean b : booleans) {
			if (b) {
				resultBoolean=true;
				break;
			}
		}
		return  resultBoolean;
	}

    /**
     * 判断一组布尔值是否全部包含true
     * @param booleans
     * @return
     */
    public static boolean isAllTrue(Boolean... booleans ) {
        boolean resultBoolean=true;
        // Stops at the first false. With no arguments the result stays true.
        for (Boolean b : booleans) {
            if (b==false) {
                resultBoolean=false;
                break;
            }
        }
        return  resultBoolean;
    }
}
