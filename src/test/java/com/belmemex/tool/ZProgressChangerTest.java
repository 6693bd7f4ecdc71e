/*
 * Checks that ZProgressChanger copies a 2500-byte stream in 1024-byte chunks and reports the
 * running total after each chunk. It also checks that cancel() called from inside the listener
 * stops the copy after that chunk, with start() returning false.
 */
package com.belmemex.tool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * ZProgressChanger copies a stream chunk by chunk, reporting progress, and stops when cancelled.
 */
public class ZProgressChangerTest {
	private final byte[] data = new byte[2500];
	{
		// Each byte is its index cast to byte, so the pattern wraps every 256 bytes and a chunk
		// written out of place breaks assertArrayEquals.
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) i;
		}
	}

	@Test
	public void copiesAllAndReportsEachChunk() {
		final List<Long> seen = new ArrayList<Long>();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ZProgressChanger pc = new ZProgressChanger(new ZProgressListener() {
			@Override
			public void onProgressChange(long current, long max) {
				seen.add(current);
			}
		}, new ByteArrayInputStream(data), out, data.length);
		assertTrue(pc.start());
		assertArrayEquals(data, out.toByteArray());
		// 2500 = 1024 + 1024 + 452, so the third report is the full length, not 3072.
		assertEquals(Arrays.asList(1024L, 2048L, 2500L), seen);
	}

	@Test
	public void cancelStopsTheCopy() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A one-element array lets the anonymous listener reach the changer that is still being
		// constructed.
		final ZProgressChanger[] pc = new ZProgressChanger[1];
		pc[0] = new ZProgressChanger(new ZProgressListener() {
			@Override
			public void onProgressChange(long current, long max) {
				pc[0].cancel();
			}
		}, new ByteArrayInputStream(data), out, data.length);
		assertFalse(pc[0].start());
		// The first chunk is already written when the listener cancels, so exactly 1024 bytes
		// reach out.
		assertEquals(1024, out.size());
	}
}
