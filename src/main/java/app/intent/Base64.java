/*
 * Decodes standard Base64 text into bytes. A static block fills a 128-entry reverse lookup table
 * and a 64-entry alphabet table. Whitespace is stripped in place, each full group of four
 * characters becomes three bytes, and the last group is decoded separately to handle '=' padding.
 * Malformed input returns null rather than throwing.
 */
package app.intent;

public class Base64 {
	static final public char[] encodeTable = new char[64];
	static final public byte[] decodeTable = new byte[128];
	static {
		
		for (int k = 0; k < 128; k++) {
			// -1 marks characters outside the alphabet, and isData relies on it.
			decodeTable[k] = (byte)-1;
		}

		for (int k = 'Z'; k >= 'A'; k--) {
			decodeTable[k] = (byte) (k - 'A');
		}

		for (int k = 'z'; k >= 'a'; k--) {
			decodeTable[k] = (byte) (k - 'a' + 26);
		}

		for (int k = '9'; k >= '0'; k--) {
			decodeTable[k] = (byte) (k - '0' + 52);
		}

		decodeTable['+'] = (byte) 62;
		decodeTable['/'] = (byte) 63;

		for (int k = 0; k <= 25; k++)
			encodeTable[k] = (char) ('A' + k);

		for (int k = 26, l = 0; k <= 51; k++, l++)
			encodeTable[k] = (char) ('a' + l);

		for (int k = 52, l = 0; k <= 61; k++, l++)
			encodeTable[k] = (char) ('0' + l);

		encodeTable[62] = '+';
		encodeTable[63] = '/';
	};

	static private boolean isWhiteSpace(char octect) {
		return (octect == 0x20 || octect == 0xd || octect == 0xa || octect == 0x9);
	}

	static public boolean isPad(char octect) {
		return (octect == '=');
	}

	static public boolean isData(char octect) {
		// The range check comes first, so a character of 128 or above never indexes past the
		// table.
		return (octect < 128 && decodeTable[octect] != -1);
	}

	static public byte[] decode(String s) {

		if (s == null)
			return null;
		char[] data = s.toCharArray();
		int len = removeWhiteSpace(data);
		// The length is counted after whitespace removal, so any remainder means malformed input;
		// an empty or all-whitespace string returns an empty array.
		if (len % 4 != 0) {
			return null;
		}
		int quadCount = len / 4;
		if (quadCount == 0)
			return new byte[0];

		byte[] out = new byte[quadCount * 3];
		int d1, d2, d3, d4;
		
		int i0=0,o0=0;
		// The loop stops before the last group, because that group may hold padding and is handled
		// below.
		for (; i0 < len - 4; i0 += 4) {
			char o1 = data[i0];
			char o2 = data[i0 + 1];
			char o3 = data[i0 + 2];
			char o4 = data[i0 + 3];
			if(!isData((o1)) ||
			   !isData((o2)) ||
			   !isData((o3)) ||
			   !isData((o4)))
					return null;
			d1 = decodeTable[o1];
			d2 = decodeTable[o2];
			d3 = decodeTable[o3];
			d4 = decodeTable[o4];
			// Each character carries 6 bits, and these shifts repack the 24 bits into three bytes.
			out[o0++] = (byte) (d1 << 2 | d2 >> 4);
			out[o0++] = (byte) ((d2 & 0xf) << 4 | ((d3 >> 2) & 0xf));
			out[o0++] = (byte) (d3 << 6 | d4);
		}

		// the last quadruple may contain padding
		char o1 = data[i0++];
		char o2 = data[i0++];
		if (!isData(o1) || !isData(o2)) {
			return null;
		}
		d1 = decodeTable[o1];
		d2 = decodeTable[o2];

		char o3 = data[i0++];
		char o4 = data[i0++];

		if (isData((o3)) && isData((o4))) {
			d3 = decodeTable[o3];
			d4 = decodeTable[o4];
			
			out[o0++] = (byte) (d1 << 2 | d2 >> 4);
			out[o0++] = (byte) ((d2 & 0xf) << 4 | ((d3 >> 2) & 0xf));
			out[o0++] = (byte) (d4 | d3 << 6);
			return out;
		} else if (isPad(o3) && isPad(o4)) {
			if ((d2 & 0xf) != 0) // last 4 bits should be zero
				return null;
			byte[] tmp = new byte[o0 + 1];
			System.arraycopy(out, 0, tmp, 0, o0);
			tmp[o0] = (byte) (d1 << 2 | d2 >> 4);
			return tmp;
		} else if (isData(o3) && isPad(o4)) {
			// One pad character, for example "TWE=", decodes to 19, 22 and 4. Since 4&3 is 0, the
			// bytes are 19<<2|22>>4 = 77 and (22&15)<<4|4>>2 = 97.
			byte b3 = decodeTable[o3];
			if ((b3 & 0x3) != 0) // last 2 bits should be zero
				return null;
			byte[] tmp = new byte[o0 + 2];
			System.arraycopy(out, 0, tmp, 0, o0);
			tmp[o0++] = (byte) (d1 << 2 | d2 >> 4);
			tmp[o0++] = (byte) ((d2 & 0xf) << 4 | (b3 >> 2) & 0xf);
			return tmp;
		} else {
			return null;
		}
	}

	/**
	 * Moves the non-whitespace characters to the front of the array and returns their count; later
	 * code reads only that prefix.
	 */
	static private int removeWhiteSpace(char[] data) {
		if (data == null)
			return 0;

		// count characters that's not whitespace
		int newSize = 0;
		int len = data.length;
		for (int i = 0; i < len; i++) {
			if (!isWhiteSpace(data[i]))
				data[newSize++] = data[i];
		}
		return newSize;
	}
}
