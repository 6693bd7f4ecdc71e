/*
 * Runs the main methods of PayMenuBinTest and PayMenuTest and compares what each prints with lines
 * built from the shop sprite as Playerr loads it: image names without ".png", the module count
 * and, for the bin tool, the frame count. run swaps System.out and System.err for in-memory
 * streams around main and restores them in finally, so a failing main still leaves the console in
 * place. Nothing may appear on the error stream.
 */
package com.caltavik.pro.test;

import static org.junit.Assert.assertEquals;

import framework.GdxTestSupport;
import framework.Sys;
import framework.animation.ActionGroup;
import framework.animation.Playerr;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * The two tools print td/sprite/shangdian.bin's header as the game's ActionGroup reads that file,
 * and nothing on the error stream.
 */
public class PayMenuToolsTest {

	/** What main prints on System.out, then on System.err, line by line. */
	private static List<String>[] run(Runnable main) throws Exception {
		// The originals are kept so finally can put them back even when main throws.
		PrintStream out = System.out, err = System.err;
		ByteArrayOutputStream o = new ByteArrayOutputStream(), e = new ByteArrayOutputStream();
		// The same charset is used to write and to decode, so non-ASCII output survives the
		// capture.
		System.setOut(new PrintStream(o, true, "UTF-8"));
		System.setErr(new PrintStream(e, true, "UTF-8"));
		try {
			main.run();
		} finally {
			System.setOut(out);
			System.setErr(err);
		}
		// A generic array can't be created directly, so a raw List[] is used, hence the
		// suppression.
		@SuppressWarnings("unchecked")
		List<String>[] lines = new List[] { lines(o.toString("UTF-8")), lines(e.toString("UTF-8")) };
		return lines;
	}

	private static List<String> lines(String s) {
		// "\\R" matches any line break, so "\n" and "\r\n" split alike; empty output gives an
		// empty list instead of the [""] that split would return.
		return s.isEmpty() ? new ArrayList<String>() : Arrays.asList(s.split("\\R"));
	}

	@Test
	public void bothToolsPrintTheShopSpriteAsTheGameReadsIt() throws Exception {
		GdxTestSupport.install();
		Playerr shop = new Playerr(Sys.spriteRoot + "shangdian", "shangdian");
		ActionGroup ag = shop.ag;
		List<String> bin = new ArrayList<String>(), pay = new ArrayList<String>();
		bin.add("actiongroup_size:" + ag.imgPath.length);
		pay.add("size:" + ag.imgPath.length);
		for (int i = 0; i < ag.imgPath.length; i++) {
			// Drops the four-character ".png" suffix, so "a.png" becomes "a".
			String name = ag.imgPath[i].substring(0, ag.imgPath[i].length() - ".png".length());
			bin.add("ag_utf:" + name);
			pay.add("info:" + name + ",p:" + i);
		}
		bin.add("m_size:" + ag.modules.length);
		bin.add("module..loadover");
		bin.add("framesize:" + ag.frames.length);
		pay.add("moduleSize:" + ag.modules.length);
		shop.clear();

		List<String>[] printed = run(() -> PayMenuBinTest.main(null));
		assertEquals(bin, printed[0]);
		assertEquals(Arrays.asList(), printed[1]);
		printed = run(() -> PayMenuTest.main(null));
		assertEquals(pay, printed[0]);
		assertEquals(Arrays.asList(), printed[1]);
	}
}
