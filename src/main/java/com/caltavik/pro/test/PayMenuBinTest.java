package com.caltavik.pro.test;

import java.io.File;

/**
 * 测试编译后的payMenu.bin文件.
 */
public class PayMenuBinTest {

	public static void main(String[] args) {
    	
    	// Absolute local path; change it before running elsewhere.
    	File file = new File("G:/GameMaker/gamework/mm_SuperMarie3-desktop/td/sprite/shangdian.bin");
		PayMenuBin pmb = new PayMenuBin(file);
		pmb.getContentFromBin();
    	
	}
	
}
