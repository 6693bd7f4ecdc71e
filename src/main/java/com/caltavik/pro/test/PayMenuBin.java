/*
 * Parses a binary file with DataInputStream into one flat list, appending each value in read order
 * as a boxed number or string and printing counts along the way. getContentFromBin opens the
 * stream and starts a chain: action-group strings, then modules, then the frame count, each stage
 * calling the next, so the order of reads must match the file's layout. Records are not separated
 * in the list; a reader must walk it with the same type codes to find boundaries.
 */
package com.caltavik.pro.test;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 读取编译的payMenu.bin文件
 */
public class PayMenuBin {

	File binFile;
	DataInputStream dis;
	ArrayList<Object> content;

	public PayMenuBin(File binFile) {
		this.binFile = binFile;
		content = new ArrayList<>();
	}

	/**
	 * The stream is closed when parsing ends, and any read error ends parsing with only a stack
	 * trace.
	 */
	public void getContentFromBin() {
		// Values read before an error stay in content, so a partial list is possible.
		try {
			dis = new DataInputStream(new FileInputStream(binFile));
			try {
				getContentForActionGroup();
			} finally {
				dis.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取动作组.
	 * 
	 * @exception IOException
	 */
	private void getContentForActionGroup() throws IOException {
		// A signed byte count: values above 127 read as negative, so the loop then reads no
		// strings.
		byte size = dis.readByte();
		content.add(size);
		System.out.println("actiongroup_size:" + size);
		for (int n = 0; n < size; n++) {
			String info = dis.readUTF();
			content.add(info);
			System.out.println("ag_utf:" + info);
		}
		getContentForModule();
	}

	/**
	 * 获取所有模块
	 * 
	 * @exception IOException
	 */
	private void getContentForModule() throws IOException {
		short m_size = dis.readShort();
		content.add(m_size);
		System.out.println("m_size:" + m_size);
		for (int n = 0; n < m_size; n++) {
			byte b = dis.readByte();
			content.add(b);
			// Each type code decides how many fields follow; a code not listed reads nothing more,
			// so the next byte is taken as the next module's code.
			switch (b) {
			case 0:
				short x = dis.readShort();
				short y = dis.readShort();
				short width = dis.readShort();
				short height = dis.readShort();
				byte imgIndex = dis.readByte();
				content.add(x);
				content.add(y);
				content.add(width);
				content.add(height);
				content.add(imgIndex);
				break;
			// Codes 1 to 3 share one layout: a 32-bit color and two shorts for width and height.
			case 1:
				int color = dis.readInt();
				width = dis.readShort();
				height = dis.readShort();
				content.add(color);
				content.add(width);
				content.add(height);
				break;
			case 2:
				color = dis.readInt();
				width = dis.readShort();
				height = dis.readShort();
				content.add(color);
				content.add(width);
				content.add(height);
				break;
			case 3:
				color = dis.readInt();
				width = dis.readShort();
				height = dis.readShort();
				content.add(color);
				content.add(width);
				content.add(height);
				break;
			// A code-4 record therefore adds six values after its code while code 5, with the same
			// byte layout, adds seven.
			case 4:
				// 读出但不保存的整数
				int rgb = dis.readInt();
				x = dis.readShort();
				y = dis.readShort();
				width = dis.readShort();
				height = dis.readShort();
				short attr3x = dis.readShort();
				short attr3y = dis.readShort();
				content.add(x);
				content.add(y);
				content.add(width);
				content.add(height);
				content.add(attr3x);
				content.add(attr3y);
				break;
			case 5:
				color = dis.readInt();
				x = dis.readShort();
				y = dis.readShort();
				width = dis.readShort();
				height = dis.readShort();
				attr3x = dis.readShort();
				attr3y = dis.readShort();
				content.add(color);
				content.add(x);
				content.add(y);
				content.add(width);
				content.add(height);
				content.add(attr3x);
				content.add(attr3y);
				break;
			// Codes 6 to 9 share a layout of color, width, height and two more shorts.
			case 6:
				color = dis.readInt();
				width = dis.readShort();
				height = dis.readShort();
				attr3x = dis.readShort();
				attr3y = dis.readShort();
				content.add(color);
				content.add(width);
				content.add(height);
				content.add(attr3x);
				content.add(attr3y);
				break;
			case 7:
				color = dis.readInt();
				width = dis.readShort();
				height = dis.readShort();
				attr3x = dis.readShort();
				attr3y = dis.readShort();
				content.add(color);
				content.add(width);
				content.add(height);
				content.add(attr3x);
				content.add(attr3y);
				break;
			case 8:
				color = dis.readInt();
				width = dis.readShort();
				height = dis.readShort();
				attr3x = dis.readShort();
				attr3y = dis.readShort();
				content.add(color);
				content.add(width);
				content.add(height);
				content.add(attr3x);
				content.add(attr3y);
				break;
			case 9:
				color = dis.readInt();
				width = dis.readShort();
				height = dis.readShort();
				attr3x = dis.readShort();
				attr3y = dis.readShort();
				content.add(color);
				content.add(width);
				content.add(height);
				content.add(attr3x);
				content.add(attr3y);
				break;
			case 10:
				// Code 10 holds a color, a modified-UTF string and a second int.
				color = dis.readInt();
				String str = dis.readUTF();
				rgb = dis.readInt();
				content.add(color);
				content.add(str);
				content.add(rgb);
				break;
			}
			
		}
		System.out.println("module..loadover");
		getContentForFrame();
	}

	/**
	 * 获取所有帧的信息
	 * @exception IOException
	 */
	private void getContentForFrame() throws IOException{
		// Only the frame count is read; the loop consumes no bytes, so nothing after it is parsed.
		short size = dis.readShort();
		System.out.println("framesize:" + size);
		for (int n = 0; n < size; n++) {
			
		}
	}

}
