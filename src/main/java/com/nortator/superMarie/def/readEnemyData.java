/*
 * Loads enemy placement tables from three series of forty binary files, 1_1.bin to 3_40.bin under
 * Sys.defRoot, into the static arrays datas0, datas1 and datas2, with one row per file. Each file
 * holds an int count followed by that many type bytes. Then comes an int record count followed by
 * five ints per record, read big-endian by DataInputStream in the field order type, num, index,
 * delay, direction.
 */
package com.nortator.superMarie.def;

import framework.Sys;
import framework.util.Tool;

import java.io.DataInputStream;

public class readEnemyData {
	public static final int BYTE = 0;
	public static final int SHORT = 1;
	public static final int INT = 2;
	public static final int STRING = 3;

	public int type;
	@Deprecated
	public int num;
	public int index;
	public int delay;
	public int direction;

	/**
	 * Reassigned for every file read, so after load it holds only the type bytes of the last file,
	 * 3_40.bin.
	 */
	public static int[] types;
	/**
	 * The initial four-slot rows are replaced by rows sized from each file's record count, so row
	 * length follows the data, not this declaration.
	 */
	public static readEnemyData[][] datas0 = new readEnemyData[40][4];
	public static readEnemyData[][] datas1 = new readEnemyData[40][4];
	public static readEnemyData[][] datas2 = new readEnemyData[40][4];

	/**
	 * Any exception stops all further loading and is only printed; rows already read keep their
	 * new contents and later rows keep their previous ones.
	 */
	public static void load(int level, int num) {
		try {
			for (int j = 0; j < datas0.length; j++) {
				// Files are numbered from 1, so row j comes from file j + 1; for example, row 0 is
				// read from 1_1.bin.
				String filename = Sys.defRoot + "1_" + (j + 1) + ".bin";
				DataInputStream dis = Tool.getDataInputStream(filename);
				types = new int[dis.readInt()];
				for (int i = 0; i < types.length; i++) {
					types[i] = dis.readByte();
				}
				datas0[j] = new readEnemyData[dis.readInt()];
				for (int i = 0; i < datas0[j].length; i++) {
					datas0[j][i] = new readEnemyData();
					datas0[j][i].type = dis.readInt();
					datas0[j][i].num = dis.readInt();
					datas0[j][i].index = dis.readInt();
					datas0[j][i].delay = dis.readInt();
					datas0[j][i].direction = dis.readInt();
				}
				dis.close();
			}
			for (int j = 0; j < datas1.length; j++) {
				String filename = Sys.defRoot + "2_" + (j + 1)+ ".bin";
				DataInputStream dis = Tool.getDataInputStream(filename);
				types = new int[dis.readInt()];
				for (int i = 0; i < types.length; i++) {
					types[i] = dis.readByte();
				}
				datas1[j] = new readEnemyData[dis.readInt()];
				for (int i = 0; i < datas1[j].length; i++) {
					datas1[j][i] = new readEnemyData();
					datas1[j][i].type = dis.readInt();
					datas1[j][i].num = dis.readInt();
					datas1[j][i].index = dis.readInt();
					datas1[j][i].delay = dis.readInt();
					datas1[j][i].direction = dis.readInt();
				}
				dis.close();
			}
			for (int j = 0; j < datas2.length; j++) {
				String filename = Sys.defRoot + "3_" + (j + 1) + ".bin";
				DataInputStream dis = Tool.getDataInputStream(filename);
				types = new int[dis.readInt()];
				for (int i = 0; i < types.length; i++) {
					types[i] = dis.readByte();
				}
				datas2[j] = new readEnemyData[dis.readInt()];
				for (int i = 0; i < datas2[j].length; i++) {
					datas2[j][i] = new readEnemyData();
					datas2[j][i].type = dis.readInt();
					datas2[j][i].num = dis.readInt();
					datas2[j][i].index = dis.readInt();
					datas2[j][i].delay = dis.readInt();
					datas2[j][i].direction = dis.readInt();
				}
				dis.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
