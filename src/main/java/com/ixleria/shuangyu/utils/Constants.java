package com.ixleria.shuangyu.utils;

/**
 * 全局常量
 */
public class Constants {

    // 点击锁定书籍时的提示；图书馆账号过期时改为 "图书馆已过期"（CommonUtils.saveUserInfoToSP）
    public static String BOOK_LOCK_NOTICE_STR = "该书籍已锁定";
}
