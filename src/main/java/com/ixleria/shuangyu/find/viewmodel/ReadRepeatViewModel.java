package com.ixleria.shuangyu.find.viewmodel;

/**
 * 原声跟读
 */

public class ReadRepeatViewModel {

}
