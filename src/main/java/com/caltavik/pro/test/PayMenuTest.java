/*
 * Reads the head of the same binary file directly, printing the byte count, each UTF string with
 * its index and the short module count.
 */
package com.caltavik.pro.test;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class PayMenuTest {

	public static void main(String[] args) {
		testPayBin();
	}

	
	private static void testPayBin(){
		File payBin = new File("td/sprite/shangdian.bin");
		try (DataInputStream dis = new DataInputStream(new FileInputStream(payBin))) {
			int size = dis.readByte();
			System.out.println("size:"+size);
			// The array only bounds the loop; a negative count throws NegativeArraySizeException.
			String[] infos = new String[size];
			for (int i = 0; i < infos.length; i++) {
				System.out.println("info:"+ dis.readUTF() +",p:"+ i);
			}
			short moduleSize = dis.readShort();
			System.out.println("moduleSize:" + moduleSize);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
