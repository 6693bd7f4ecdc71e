package com.belmemex.tool;

/***
 * 用于监听进度
 */
public interface ZProgressListener {

	/***
	 * 
	 * @param current : 当前进度
	 * @param max : 最大进度
	 */
	void onProgressChange(long current, long max);
}
