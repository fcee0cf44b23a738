/*
 * Works as a pull-driven state machine: every read first drains m_aPending, a rewritten header or
 * descriptor. It then copies or decrypts the m_nDataLeft data bytes of the current entry, then
 * handles that entry's data descriptor, and only then parses the next local header in nextEntry.
 * Decryption keeps three rolling keys that each decrypted byte updates, so bytes must pass through
 * decryptByte strictly in stream order. m_nSourcePos counts bytes taken from the source, so a
 * local header's position can be matched to the offsets readCentralDirectory collected up front.
 * Once something other than a local header turns up, the remaining bytes are copied through
 * untouched.
 */
package com.privenex.filemanager.zip;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.zip.ZipException;

/**
 * Reads a whole zip file and hands on the same zip with its traditional PKWARE ("ZipCrypto")
 * encrypted entries decrypted: each such entry loses its 12-byte encryption header, its local
 * header loses the encryption flag and its sizes shrink to match. A wrong password is found from the
 * check byte of the encryption header and throws ZipException. Entries with AES (method 99) or
 * strong encryption are passed on unchanged, so the zip reader reports them as unsupported.
 * Entries that keep their sizes in a data descriptor are placed from the central directory, which
 * is read when the source is a FileInputStream.
 */
public class ZipDecryptInputStream extends InputStream {
	private static final int LFH_SIG = 0x04034b50;
	private static final int DD_SIG = 0x08074b50;
	private static final int ENCRYPTION_HEADER_SIZE = 12;
	private static final int AES_METHOD = 99;
	/**
	 * Table for the reflected CRC-32 polynomial 0xedb88320, used a byte at a time by crc32 in the
	 * key updates.
	 */
	private static final int[] CRC_TABLE = new int[256];

	static {
		for (int n = 0; n < 256; n++) {
			int c = n;
			for (int k = 0; k < 8; k++)
				c = (c & 1) != 0 ? 0xedb88320 ^ (c >>> 1) : c >>> 1;
			CRC_TABLE[n] = c;
		}
	}

	/** Central directory data of one entry, found by its local header offset. */
	private static class EntryInfo {
		int crc;
		long compressedSize;
		long size;
	}

	private final InputStream m_oSource;
	private final byte[] m_aPassword;
	private HashMap<Long, EntryInfo> m_oCentralDirectory = null;
	/**
	 * Absolute file offset of the next source byte; it starts at the channel position so that it
	 * matches the offsets stored in the central directory.
	 */
	private long m_nSourcePos = 0;

	private byte[] m_aPending = new byte[0];
	private int m_nPendingPos = 0;
	private long m_nDataLeft = 0;           // bytes of the current entry still to hand on
	private boolean m_bDecrypting = false;
	/**
	 * Set for an entry with the descriptor flag, so its descriptor is dealt with once the data is
	 * used up.
	 */
	private boolean m_bSkipDescriptor = false;
	/**
	 * True when the descriptor's values were moved into the local header, so its bytes are read
	 * and thrown away.
	 */
	private boolean m_bDropDescriptor = false;
	private boolean m_bPassThrough = false; // past the entries: the rest goes on as it is
	private final int[] m_aKeys = new int[3];
	// InputStream.read(byte[]) drops an error met after its first byte, so an error is kept and
	// thrown again by every later read.
	private IOException m_oError = null;

	public ZipDecryptInputStream(InputStream oSource, String strPassword) {
		m_oSource = oSource;
		// A null password is taken as empty.
		m_aPassword = (strPassword == null ? "" : strPassword).getBytes(StandardCharsets.UTF_8);
		if (oSource instanceof FileInputStream) {
			try {
				FileChannel oChannel = ((FileInputStream) oSource).getChannel();
				m_nSourcePos = oChannel.position();
				// A FileChannel read at an explicit position leaves the channel position
				// unchanged, so scanning the directory does not move the stream.
				m_oCentralDirectory = readCentralDirectory(oChannel);
			} catch (IOException e) {
				// Without a directory the stream still works, except for descriptor entries whose
				// local header gives no size.
				m_oCentralDirectory = null;
			}
		}
	}

	@Override
	public int read() throws IOException {
		if (m_oError != null)
			throw m_oError;
		try {
			return readDecrypted();
		} catch (IOException e) {
			m_oError = e;
			throw e;
		}
	}

	private int readDecrypted() throws IOException {
		while (true) {
			if (m_nPendingPos < m_aPending.length)
				return m_aPending[m_nPendingPos++] & 0xff;
			if (m_bPassThrough)
				return readSource();
			if (m_nDataLeft > 0) {
				int b = readSource();
				if (b < 0)
					return -1;
				m_nDataLeft--;
				return m_bDecrypting ? decryptByte(b) : b;
			}
			if (m_bSkipDescriptor) {
				m_bSkipDescriptor = false;
				byte[] aSig = readFully(4);
				if (aSig == null)
					return -1;
				// With the optional signature the descriptor is 16 bytes (signature, CRC, two
				// sizes); without it the four bytes already read are the CRC and 8 more follow.
				byte[] aRest = readFully(getInt(aSig, 0) == DD_SIG ? 12 : 8);
				if (m_bDropDescriptor || aRest == null)
					continue;
				byte[] aDesc = concat(aSig, aRest);
				// Example: in a signed descriptor the compressed size sits at offset 8; a stored
				// 112 becomes 100 for a decrypted entry, matching the bytes handed on.
				int nSizeOff = getInt(aSig, 0) == DD_SIG ? 8 : 4;
				if (m_bDecrypting)
					putInt(aDesc, nSizeOff, getInt(aDesc, nSizeOff) - ENCRYPTION_HEADER_SIZE);
				queue(aDesc);
				continue;
			}
			// Reached only when the pending bytes, the entry data and its descriptor are all used
			// up.
			if (!nextEntry())
				m_bPassThrough = true;
		}
	}

	@Override
	public void close() throws IOException {
		m_oSource.close();
	}

	/**
	 * Reads the next local header and queues it (changed when the entry is decrypted). False when
	 * what follows is no local header, or an entry's end cannot be found.
	 */
	private boolean nextEntry() throws IOException {
		long nHeaderPos = m_nSourcePos;
		byte[] aHeader = readFully(30);
		if (aHeader == null) {
			m_aPending = new byte[0];
			m_nPendingPos = 0;
			return false;
		}
		if (getInt(aHeader, 0) != LFH_SIG) {
			queue(aHeader);
			return false;
		}
		int nFlags = getShort(aHeader, 6);
		int nMethod = getShort(aHeader, 8);
		long nCompressed = getInt(aHeader, 18) & 0xffffffffL;
		byte[] aNameExtra = readFully(getShort(aHeader, 26) + getShort(aHeader, 28));
		if (aNameExtra == null)
			throw new ZipException("Truncated zip entry header");

		// Bit 3 means the CRC and sizes follow the data; bit 0 marks encryption and bit 6 strong
		// encryption.
		boolean bDescriptor = (nFlags & 8) != 0;
		EntryInfo oInfo = m_oCentralDirectory == null ? null : m_oCentralDirectory.get(nHeaderPos);
		// With sizes deferred and a zero in the header, the data length can only come from the
		// central directory; without it, this entry and all after it pass on unchanged.
		if (bDescriptor && nCompressed == 0) {
			if (oInfo == null) {
				queue(concat(aHeader, aNameExtra));
				return false;
			}
			nCompressed = oInfo.compressedSize;
		}

		boolean bEncrypted = (nFlags & 1) != 0 && (nFlags & 0x40) == 0 && nMethod != AES_METHOD;
		m_bDecrypting = bEncrypted;
		m_bSkipDescriptor = bDescriptor;
		m_bDropDescriptor = false;
		if (bEncrypted) {
			if (nCompressed < ENCRYPTION_HEADER_SIZE)
				throw new ZipException("Broken encrypted zip entry");
			// Keys are reset for every entry, then the 12 header bytes are decrypted in order,
			// leaving the keys in the state the entry data needs.
			initKeys();
			byte[] aEncHeader = readFully(ENCRYPTION_HEADER_SIZE);
			if (aEncHeader == null)
				throw new ZipException("Truncated zip entry");
			int nCheck = 0;
			for (int i = 0; i < ENCRYPTION_HEADER_SIZE; i++)
				nCheck = decryptByte(aEncHeader[i] & 0xff);
			// The last decrypted header byte must equal the high byte of the file time when a
			// descriptor is used, or of the CRC otherwise.
			int nExpected = bDescriptor ? (getShort(aHeader, 10) >>> 8) : (getInt(aHeader, 14) >>> 24);
			if (nCheck != nExpected)
				throw new ZipException("Wrong password");

			// Example: 112 stored bytes become 100 handed on, since the 12 header bytes were
			// consumed above and are never queued.
			nCompressed -= ENCRYPTION_HEADER_SIZE;
			nFlags &= ~1;
			if (bDescriptor && oInfo != null) {
				// the sizes go into the local header and the descriptor is dropped
				nFlags &= ~8;
				putInt(aHeader, 14, oInfo.crc);
				putInt(aHeader, 22, (int) oInfo.size);
				m_bDropDescriptor = true;
			}
			putShort(aHeader, 6, nFlags);
			// A zero size in a header that still defers to its descriptor stays zero; the
			// descriptor's size is lowered in readDecrypted instead.
			if (getInt(aHeader, 18) != 0 || (nFlags & 8) == 0)
				putInt(aHeader, 18, (int) nCompressed);
		}
		queue(concat(aHeader, aNameExtra));
		m_nDataLeft = nCompressed;
		return true;
	}

	private void initKeys() {
		m_aKeys[0] = 0x12345678;
		m_aKeys[1] = 0x23456789;
		m_aKeys[2] = 0x34567890;
		for (byte b : m_aPassword)
			updateKeys(b & 0xff);
	}

	private void updateKeys(int c) {
		m_aKeys[0] = crc32(m_aKeys[0], c);
		// The arithmetic wraps in 32-bit int, and key 2 is then fed the top byte of key 1.
		m_aKeys[1] = (m_aKeys[1] + (m_aKeys[0] & 0xff)) * 134775813 + 1;
		m_aKeys[2] = crc32(m_aKeys[2], m_aKeys[1] >>> 24);
	}

	private int decryptByte(int c) {
		int nTemp = (m_aKeys[2] | 2) & 0xffff;
		// The keystream byte comes from key 2; the keys then advance with the plain byte, not the
		// cipher byte.
		int p = (c ^ ((nTemp * (nTemp ^ 1)) >>> 8)) & 0xff;
		updateKeys(p);
		return p;
	}

	private static int crc32(int crc, int b) {
		return (crc >>> 8) ^ CRC_TABLE[(crc ^ b) & 0xff];
	}

	private int readSource() throws IOException {
		int b = m_oSource.read();
		if (b >= 0)
			m_nSourcePos++;
		return b;
	}

	/** n bytes from the source, or null at its end. */
	private byte[] readFully(int n) throws IOException {
		byte[] aBuf = new byte[n];
		for (int i = 0; i < n; i++) {
			int b = readSource();
			if (b < 0)
				return null;
			aBuf[i] = (byte) b;
		}
		return aBuf;
	}

	private void queue(byte[] aBytes) {
		m_aPending = aBytes;
		m_nPendingPos = 0;
	}

	private static byte[] concat(byte[] a, byte[] b) {
		byte[] c = new byte[a.length + b.length];
		System.arraycopy(a, 0, c, 0, a.length);
		System.arraycopy(b, 0, c, a.length, b.length);
		return c;
	}

	private static int getShort(byte[] a, int nOff) {
		return (a[nOff] & 0xff) | ((a[nOff + 1] & 0xff) << 8);
	}

	private static int getInt(byte[] a, int nOff) {
		return getShort(a, nOff) | (getShort(a, nOff + 2) << 16);
	}

	private static void putShort(byte[] a, int nOff, int v) {
		a[nOff] = (byte) v;
		a[nOff + 1] = (byte) (v >>> 8);
	}

	private static void putInt(byte[] a, int nOff, int v) {
		putShort(a, nOff, v);
		putShort(a, nOff + 2, v >>> 16);
	}

	/** Entries of the central directory by local header offset; null when none is found. */
	private static HashMap<Long, EntryInfo> readCentralDirectory(FileChannel oChannel) throws IOException {
		long nSize = oChannel.size();
		// The end record is 22 bytes and may be followed by a comment of up to 65535 bytes, so
		// only this tail is searched.
		int nTail = (int) Math.min(nSize, 0xffff + 22);
		ByteBuffer oTail = ByteBuffer.allocate(nTail).order(ByteOrder.LITTLE_ENDIAN);
		oChannel.read(oTail, nSize - nTail);
		int nEnd = -1;
		// The search runs backward from the last place a whole record fits, so the match nearest
		// the file's end is taken.
		for (int i = nTail - 22; i >= 0; i--) {
			if (oTail.getInt(i) == 0x06054b50) {
				nEnd = i;
				break;
			}
		}
		if (nEnd < 0)
			return null;
		int nCount = oTail.getShort(nEnd + 10) & 0xffff;
		long nDirSize = oTail.getInt(nEnd + 12) & 0xffffffffL;
		long nDirOffset = oTail.getInt(nEnd + 16) & 0xffffffffL;
		// A directory that would end past the file is rejected, and the map stays null.
		if (nDirOffset + nDirSize > nSize)
			return null;

		ByteBuffer oDir = ByteBuffer.allocate((int) nDirSize).order(ByteOrder.LITTLE_ENDIAN);
		oChannel.read(oDir, nDirOffset);
		HashMap<Long, EntryInfo> oMap = new HashMap<Long, EntryInfo>();
		int nPos = 0;
		for (int i = 0; i < nCount && nPos + 46 <= nDirSize; i++) {
			if (oDir.getInt(nPos) != 0x02014b50)
				break;
			EntryInfo oInfo = new EntryInfo();
			oInfo.crc = oDir.getInt(nPos + 16);
			oInfo.compressedSize = oDir.getInt(nPos + 20) & 0xffffffffL;
			oInfo.size = oDir.getInt(nPos + 24) & 0xffffffffL;
			long nOffset = oDir.getInt(nPos + 42) & 0xffffffffL;
			// Keyed by local header offset, which nextEntry compares with m_nSourcePos; a
			// duplicate offset keeps the later record.
			oMap.put(nOffset, oInfo);
			// Each record is 46 fixed bytes plus its name, extra field and comment, whose lengths
			// sit at offsets 28, 30 and 32.
			nPos += 46 + (oDir.getShort(nPos + 28) & 0xffff) + (oDir.getShort(nPos + 30) & 0xffff) + (oDir.getShort(nPos + 32) & 0xffff);
		}
		return oMap;
	}
}
