/*
 * Lets owners stop a banner's automatic scrolling.
 */
package com.ixleria.shuangyu.widget.autobanner;

public interface IAutoBannerListener {
	
	/**
	 * Stops the banner's automatic page scrolling.
	 */
	public void releaseBanner();

}
