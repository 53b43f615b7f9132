package com.ixleria.shuangyu.utils;

/**
 * 在界面间传递较大的数据（不走 Intent）：打开本地书籍详情前放入书籍内容 JSON，
 * ProductDetailActivity 读取。
 */
public class DataHolder {

    public static String bookContent;
}
