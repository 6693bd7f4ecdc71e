/*
 * Copies an input stream to an output stream in chunks on the calling thread, telling each
 * registered listener the running byte total against an expected length after every chunk.
 * Streams, length and listeners are set before start; cancel sets a flag the copy loop checks
 * after each read, and clear closes both streams when done.
 */
package com.belmemex.tool;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;

/***
 * 
 * 用于控制进程进度的东西.<br>
 * 例如：读取网络上的一个文件数据的进度
 * 
 */
public class ZProgressChanger {
	private int maxBufferLenght = 1024;
	/**
	 * A hash set, so re-adding a listener keeps one entry; null entries are skipped when
	 * notifying.
	 */
	private HashSet<ZProgressListener> zpls = new HashSet<ZProgressListener>();
	private InputStream inputStream;
	private OutputStream outputStream;
	private long maxLenght;
	private boolean isCancel;

	public ZProgressChanger(ZProgressListener zProgressLinstener, InputStream inputStream,
			OutputStream outputStream, long maxLenght) {
		this.inputStream = inputStream;
		this.outputStream = outputStream;
		this.maxLenght = maxLenght;
		zpls.add(zProgressLinstener);
	}


	/**
	 * Registers a null listener and length 0, so nothing is reported until a length is set.
	 */
	public ZProgressChanger(InputStream is, OutputStream out) {
		this(null, is, out, 0);
	}
	/**
	 * 开始运行 <br>
	 * 请注意这里不是另启线程
	 * 
	 * @return 运行结果,执行到最后应该是true
	 */
	public boolean start() {
		return start(0);
	}

	/**
	 * 从某个支点开始运行
	 * 
	 * @param stateCur : 起始的进度值
	 * @return 运行结果,执行到最后应该是true
	 */
	public boolean start(long stateCur) {
		boolean result = false;
		if (inputStream != null && outputStream != null) {
			int len = -1;
			byte[] buffer = new byte[maxBufferLenght];
			try {
				// A nonzero stateCur offsets the totals, e.g. start(500) with a first read of 1024
				// bytes reports 1524.
				long cur = stateCur;
				while ((len = inputStream.read(buffer)) != -1) {
					// A chunk read when the flag is seen is dropped, and false is returned.
					if (isCancel) {
						return result;
					}
					outputStream.write(buffer, 0, len);
					outputStream.flush();
					cur += len;
					// Reported only while an expected length is set and not yet passed; with 3000
					// and reads that each fill the 1024-byte buffer, listeners get 1024, 2048,
					// 3000.
					if (maxLenght != 0 && cur <= maxLenght && zpls != null
							&& zpls.size() > 0) {
						for (ZProgressListener zProgressLinstener : zpls) {
							if (zProgressLinstener != null) {
								zProgressLinstener.onProgressChange(cur,
										maxLenght);
							}
						}
					}
				}
				// Reached only at end of input with no IOException or cancel.
				result = true;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/** 清理，释放掉资源 */
	public void clear() {
		if (inputStream != null) {
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (outputStream != null) {
			try {
				outputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/** 获取最大缓存个数 */
	public int getMaxBufferLenght() {
		return maxBufferLenght;
	}

	/** 获得InputStream流 */
	public InputStream getInputStream() {
		return inputStream;
	}

	/** 获得OutputStream流 */
	public OutputStream getOutputStream() {
		return outputStream;
	}

	/** 整个 流的最大长度 */
	public long getMaxLenght() {
		return maxLenght;
	}

	/**
	 * 设置文件缓存大小
	 * 
	 * @param maxBufferLenght
	 */
	public void setMaxBufferLenght(int maxBufferLenght) {
		this.maxBufferLenght = maxBufferLenght;
	}

	/**
	 * Returns the live set, so edits through it change whom start notifies.
	 */
	public HashSet<ZProgressListener> getZProgressLinsteners() {
		return zpls;
	}

	/***
	 * 
	 * 重新设置监听接口
	 * 
	 * @param linsterer ZProgressListener
	 * @param isClear 是否清理掉原来的监听
	 */
	public void setZProgressLinstener(ZProgressListener linsterer,
			boolean isClear) {
		if (isClear) {
			zpls.clear();
			zpls.add(linsterer);
		} else {
			zpls.add(linsterer);
		}
	}

	/** 清空监听 */
	public void clearLinsteners() {
		zpls.clear();
	}

	/** 设置输入流 */
	public void setInputStream(InputStream inputStream) {
		this.inputStream = inputStream;
	}

	/** 设置输出流 */
	public void setOutputStream(OutputStream outputStream) {
		this.outputStream = outputStream;
	}

	/** 整个 流的最大长度,用于监听进度长度 */
	public void setMaxLenght(long maxLenght) {
		this.maxLenght = maxLenght;
	}

	
	
	/**得到是否手动关闭*/
	public boolean isCancel() {
		return isCancel;
	}


	/**设置是否手动关闭,如果手动关闭将无法start*/
	public void setCancel(boolean isCancel) {
		this.isCancel = isCancel;
	}


	/**停止运行*/
	public void cancel() {
		this.isCancel = true;
	}
}
