/*
 * Runs PayMenuBin on a relative path, so the file is resolved against the working directory.
 */
package com.caltavik.pro.test;

import java.io.File;

/**
 * 测试编译后的payMenu.bin文件.
 */
public class PayMenuBinTest {

	public static void main(String[] args) {
    	
    	File file = new File("td/sprite/shangdian.bin");
		PayMenuBin pmb = new PayMenuBin(file);
		pmb.getContentFromBin();
    	
	}
	
}
