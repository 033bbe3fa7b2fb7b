/*
 * Decompresses a whole gzip byte array in memory by copying the stream into a growing buffer in
 * 4096-byte chunks.
 */
package com.norlavex.lib.tool;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

public class Gzip {
	/**
	 * 解压gzip数据
	 * @param data gzip数据
	 * @return 解压后的数据
	 */
	public static byte[] fromGzipData(byte[] data) throws IOException {
		// Data without a valid gzip header makes this constructor throw an IOException.
		GZIPInputStream gis = new GZIPInputStream(new ByteArrayInputStream(data));
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int count;
		while ((count = gis.read(buf)) != -1) {
			bos.write(buf, 0, count);
		}
		gis.close();
		return bos.toByteArray();
	}
}
