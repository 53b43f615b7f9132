/*
 * Declares an empty class with no fields or methods.
 */
package com.ixleria.shuangyu.find.viewmodel;

public class ExplainIncisivelyViewModel {

}
