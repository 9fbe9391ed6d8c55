// Part of the replacement of the shop's server, which can't be had (see ShopServer); on the test class path only.
package com.pinzhi.stubserver;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Tiny PNG writer (no AWT, so it works headless): solid placeholder images and digit captchas.
 */
public final class Png {

	/** 3x5 bitmaps of the digits 0-9, one row per 3 bits. */
	private static final int[][] DIGITS = {
			{7, 5, 5, 5, 7}, {2, 6, 2, 2, 7}, {7, 1, 7, 4, 7}, {7, 1, 7, 1, 7}, {5, 5, 7, 1, 1},
			{7, 4, 7, 1, 7}, {7, 4, 7, 5, 7}, {7, 1, 2, 2, 2}, {7, 5, 7, 5, 7}, {7, 5, 7, 1, 7}};

	private Png() {
	}

	/** A solid image of one colour (0xRRGGBB). */
	public static byte[] solid(int width, int height, int rgb) {
		int[] pixels = new int[width * height];
		java.util.Arrays.fill(pixels, rgb);
		return encode(width, height, pixels);
	}

	/** A solid placeholder whose pale colour follows the path, so different images look different. */
	public static byte[] placeholder(String path) {
		int h = path.hashCode();
		int r = 150 + Math.abs(h % 100);
		int g = 150 + Math.abs((h / 100) % 100);
		int b = 150 + Math.abs((h / 10000) % 100);
		return solid(16, 16, (r << 16) | (g << 8) | b);
	}

	/** The digits of text drawn dark on a light background (other characters are left blank). */
	public static byte[] captcha(String text) {
		int scale = 5;
		int width = text.length() * 4 * scale + 2 * scale;
		int height = 7 * scale;
		int[] pixels = new int[width * height];
		java.util.Arrays.fill(pixels, 0xEEEEEE);
		for (int c = 0; c < text.length(); c++) {
			int d = text.charAt(c) - '0';
			if (d < 0 || d > 9) {
				continue;
			}
			int x0 = scale + c * 4 * scale;
			int y0 = scale + ((c % 2 == 0) ? -scale / 2 : scale / 2);
			for (int row = 0; row < 5; row++) {
				for (int col = 0; col < 3; col++) {
					if ((DIGITS[d][row] & (4 >> col)) != 0) {
						for (int dy = 0; dy < scale; dy++) {
							for (int dx = 0; dx < scale; dx++) {
								int y = y0 + row * scale + dy;
								int x = x0 + col * scale + dx;
								if (y >= 0 && y < height) {
									pixels[y * width + x] = 0x334488;
								}
							}
						}
					}
				}
			}
		}
		return encode(width, height, pixels);
	}

	static byte[] encode(int width, int height, int[] rgb) {
		try {
			ByteArrayOutputStream raw = new ByteArrayOutputStream();
			DeflaterOutputStream z = new DeflaterOutputStream(raw);
			for (int y = 0; y < height; y++) {
				z.write(0); // filter: none
				for (int x = 0; x < width; x++) {
					int p = rgb[y * width + x];
					z.write((p >> 16) & 0xFF);
					z.write((p >> 8) & 0xFF);
					z.write(p & 0xFF);
				}
			}
			z.close();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			DataOutputStream o = new DataOutputStream(out);
			o.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
			ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
			DataOutputStream h = new DataOutputStream(ihdr);
			h.writeInt(width);
			h.writeInt(height);
			h.write(new byte[] {8, 2, 0, 0, 0}); // 8-bit RGB
			chunk(o, "IHDR", ihdr.toByteArray());
			chunk(o, "IDAT", raw.toByteArray());
			chunk(o, "IEND", new byte[0]);
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void chunk(DataOutputStream o, String type, byte[] data) throws IOException {
		byte[] t = type.getBytes("US-ASCII");
		o.writeInt(data.length);
		o.write(t);
		o.write(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		o.writeInt((int) crc.getValue());
	}
}
