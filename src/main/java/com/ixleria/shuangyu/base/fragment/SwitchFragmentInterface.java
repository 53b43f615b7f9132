/*
 * Lets a host activity track which BaseSwitchFragment is currently started.
 */
package com.ixleria.shuangyu.base.fragment;

public interface SwitchFragmentInterface {

	/**
	 * 设置当前显示的Fragment
	 *
	 * @param currentFragment
	 */
	void setCurrentFragment(BaseSwitchFragment currentFragment);

}
