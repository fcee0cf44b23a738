/*
 * Drives the Zip-mode file operator the way the zip drive does: each test builds an archive on
 * disk, opens it with excuteZipPreview and waits until the listener reports 1 before it reads the
 * listing. Selecting a folder entry relists its contents under a ".." row, and selecting a file
 * extracts it to the path makeZipTempPath gives. Encrypted entries add a password step through
 * excuteZipFilePassword. Each wait checks only the return codes collected in events, and events is
 * cleared before each step so that a code from an earlier step cannot end the wait. zipCrypto and
 * its helpers write encrypted archives byte by byte, because ZipOutputStream cannot encrypt.
 */
package com.privenex.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;


import com.privenex.filemanager.operator.FmFileOperator;
import com.privenex.service.define.POLanguageDefine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Zip browsing and extraction through FmFileDomain's Zip operator, as the zip drive calls it. */
@RunWith(RobolectricTestRunner.class)
public class FmZipFileOperatorTest {
	/**
	 * Return codes in arrival order from the operator's listener; the mode, extra and data
	 * arguments are dropped.
	 */
	private final List<Integer> events = new ArrayList<>();
	private FmFileOperator op;
	private File dir;

	@Before
	public void setUp() {
		Context ctx = FmTestFiles.screen();
		// Every test writes its archives and extraction folders under a "zip" folder of the app's
		// external files directory.
		dir = new File(ctx.getExternalFilesDir(null), "zip");
		dir.mkdirs();
		op = FmFileDomain.instance().createOperator(ctx, FmOperationMode.Zip);
		op.setEventListener((mode, ret, extra, data) -> events.add(ret));
	}

	/**
	 * Names in the order getFileList returns them, so list assertions also check the order.
	 */
	private List<String> names() {
		List<String> n = new ArrayList<>();
		for (FmFileItem item : op.getFileList())
			n.add(item.getFullFileName());
		return n;
	}

	/**
	 * Returns the first row with that full name; if the name is absent, the test fails with the
	 * name as its message.
	 */
	private FmFileItem item(String name) {
		for (FmFileItem item : op.getFileList())
			if (item.getFullFileName().equals(name))
				return item;
		throw new AssertionError(name);
	}

	/**
	 * Clearing first matters: a 1 left over from an earlier step would end the wait before the new
	 * listing is built. The call must return 18 at once, and the listing is read only after the
	 * listener reports 1.
	 */
	private void preview(File zip) throws Exception {
		events.clear();
		assertEquals(18, op.excuteZipPreview(zip.getPath()));
		FmTestFiles.waitFor(() -> events.contains(1));
	}

	/**
	 * Single-entry extraction writes to makeZipTempPath of the archive plus the entry name; the
	 * bytes are read back as UTF-8.
	 */
	private String extracted(File zip, String name) throws Exception {
		return new String(Files.readAllBytes(new File(FmFileUtil.makeZipTempPath(zip.getPath()) + name).toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void zipListsItsTreeAndExtractsAnEntry() throws Exception {
		File zip = new File(dir, "plain.zip");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			// A name ending in "/" is a folder entry; it lists as "docs", without the slash.
			out.putNextEntry(new ZipEntry("docs/"));
			out.putNextEntry(new ZipEntry("docs/inner.txt"));
			out.write("inside".getBytes(StandardCharsets.UTF_8));
			out.putNextEntry(new ZipEntry("top.docx"));
			out.write("x".getBytes(StandardCharsets.UTF_8));
			// picture.png has no bytes, and the expected root list leaves it out, so this listing
			// does not show it.
			out.putNextEntry(new ZipEntry("picture.png"));
		}
		preview(zip);
		assertEquals(List.of("docs", "top.docx"), names());

		// Entering the folder replaces the listing with a ".." row followed by the folder's
		// entries.
		op.onSelect(item("docs"));
		assertEquals(List.of("..", "inner.txt"), names());

		events.clear();
		// Selecting a file starts its extraction; the text is compared only after the listener
		// reports 1048576.
		assertEquals(18, op.onSelect(item("inner.txt")));
		FmTestFiles.waitFor(() -> events.contains(1048576));
		assertEquals("inside", extracted(zip, "inner.txt"));

		op.onSelect(item(".."));
		assertEquals(List.of("docs", "top.docx"), names());
	}

	@Test
	public void czechEncodingListsANameWrittenInItsCodePage() throws Exception {
		File zip = new File(dir, "czech.zip");
		// With a charset other than UTF-8, ZipOutputStream writes the name as windows-1250 bytes
		// and does not mark it as UTF-8, so the reader needs that code page to show "Š".
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip), Charset.forName("windows-1250"))) {
			out.putNextEntry(new ZipEntry("Škoda.txt"));
		}
		preview(zip);
		events.clear();
		// Changing the encoding relists the archive, so this waits for 1 just as preview does.
		assertTrue(op.excuteZipEncodingChange(POLanguageDefine.LOCALE_STR_CZECH));
		FmTestFiles.waitFor(() -> events.contains(1));
		assertEquals(List.of("Škoda.txt"), names());
	}

	@Test
	public void encryptedEntryNeedsTheRightPasswordAndAesIsUnsupported() throws Exception {
		File zip = new File(dir, "secret.zip");
		// Both entries hold the same text: secret.txt is encrypted with "pw", and aes.txt carries
		// method 99 over plain bytes.
		Files.write(zip.toPath(), zipCrypto(new String[] { "secret.txt", "aes.txt" }, new int[] { 0, 99 }, "pw", "top secret"));
		preview(zip);
		assertEquals(List.of("secret.txt", "aes.txt"), names());

		events.clear();
		op.onSelect(item("secret.txt"));
		FmTestFiles.waitFor(() -> events.contains(2097169));    // asks for the password

		events.clear();
		// The wrong password must be refused first, on the same selection that the right password
		// then opens.
		op.excuteZipFilePassword("wrong");
		FmTestFiles.waitFor(() -> events.contains(2097170));    // wrong password

		events.clear();
		op.excuteZipFilePassword("pw");
		FmTestFiles.waitFor(() -> events.contains(1048576));
		assertEquals("top secret", extracted(zip, "secret.txt"));

		events.clear();
		// The password is taken, but for method 99 the listener gets its own code instead of an
		// extraction.
		op.onSelect(item("aes.txt"));
		FmTestFiles.waitFor(() -> events.contains(2097169));
		events.clear();
		op.excuteZipFilePassword("pw");
		FmTestFiles.waitFor(() -> events.contains(2097175));    // AES is not supported
	}

	@Test
	public void extractAllOfAPasswordZipGoesToTheChosenFolder() throws Exception {
		File zip = new File(dir, "all.zip");
		// The folder entry stays plain and empty, and both files are encrypted with "pw".
		Files.write(zip.toPath(), zipCrypto(new String[] { "docs/", "docs/inner.txt", "top.txt" }, new int[] { 0, 0, 0 }, "pw", "top secret"));
		preview(zip);
		File dest = new File(dir, "chosen");
		dest.mkdirs();

		events.clear();
		assertEquals(18, op.excuteZipExtract(dest.getPath() + "/"));
		FmTestFiles.waitFor(() -> events.contains(2097169));    // asks for the password
		events.clear();
		op.excuteZipFilePassword("wrong");
		FmTestFiles.waitFor(() -> events.contains(2097170));    // wrong password
		// Nothing is written under the destination while the password is wrong.
		assertFalse(new File(dest, "docs/inner.txt").exists());

		events.clear();
		op.excuteZipFilePassword("pw");
		FmTestFiles.waitFor(() -> events.contains(1048576));
		assertTrue(new File(dest, "docs").isDirectory());
		assertEquals("top secret", new String(Files.readAllBytes(new File(dest, "docs/inner.txt").toPath()), StandardCharsets.UTF_8));
		assertEquals("top secret", new String(Files.readAllBytes(new File(dest, "top.txt").toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void passwordZipWithAPlainEntryFirstExtractsTheEncryptedOneToo() throws Exception {
		File zip = new File(dir, "mixed.zip");
		// plain.txt is deflated and not encrypted, and it comes first; the password request still
		// comes, and both files extract.
		Files.write(zip.toPath(), zipCrypto(new String[] { "plain.txt", "top.txt" }, new int[] { 8, 0 }, "pw", "top secret"));
		preview(zip);
		File dest = new File(dir, "mixed");
		dest.mkdirs();

		events.clear();
		assertEquals(18, op.excuteZipExtract(dest.getPath() + "/"));
		FmTestFiles.waitFor(() -> events.contains(2097169));    // asks for the password
		events.clear();
		op.excuteZipFilePassword("pw");
		FmTestFiles.waitFor(() -> events.contains(1048576));
		assertEquals("top secret", new String(Files.readAllBytes(new File(dest, "plain.txt").toPath()), StandardCharsets.UTF_8));
		assertEquals("top secret", new String(Files.readAllBytes(new File(dest, "top.txt").toPath()), StandardCharsets.UTF_8));
	}

	/** A zip of entries stored with PKWARE traditional encryption (method 0) or marked AES (method 99), or
	 *  plain and deflated with its sizes in a data descriptor (method 8), as ZipOutputStream writes it; a folder entry is plain and empty. */
	private static byte[] zipCrypto(String[] names, int[] methods, String password, String text) {
		// The text, its CRC-32 and its encrypted bytes are computed once and reused for every
		// entry.
		byte[] plain = text.getBytes(StandardCharsets.UTF_8);
		CRC32 crc = new CRC32();
		crc.update(plain);
		int crcValue = (int) crc.getValue();
		// These are the fixed starting keys of traditional PKWARE encryption; each password byte
		// then stirs them.
		int[] keys = { 0x12345678, 0x23456789, 0x34567890 };
		for (byte b : password.getBytes(StandardCharsets.UTF_8))
			updateKeys(keys, b & 0xff);
		// The 12-byte encryption header is eleven zero bytes followed by the CRC's top byte, which
		// a reader decrypts to check the password. For a CRC of 0x1234ABCD, that last byte is
		// 0x12.
		byte[] head = new byte[12];
		head[11] = (byte) (crcValue >>> 24);
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		// The header and the text are encrypted in one stream, so the keys carry on from the
		// header into the text.
		for (byte b : head)
			data.write(encrypt(keys, b & 0xff));
		for (byte b : plain)
			data.write(encrypt(keys, b & 0xff));

		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		ByteArrayOutputStream cd = new ByteArrayOutputStream();
		for (int i = 0; i < names.length; i++) {
			byte[] name = names[i].getBytes(StandardCharsets.UTF_8);
			boolean folder = names[i].endsWith("/");
			boolean described = methods[i] == 8;
			// Folders get no body, method 0 gets the encrypted stream, method 8 gets raw deflate
			// of the text, and any other method, such as 99, gets the plain text.
			byte[] body = folder ? new byte[0] : methods[i] == 0 ? data.toByteArray() : described ? deflate(plain) : plain;
			// Flag bit 0 marks encryption and bit 3 marks a data descriptor; folders set neither
			// and record a zero CRC and size.
			int flag = folder ? 0 : described ? 8 : 1, entryCrc = folder ? 0 : crcValue, size = folder ? 0 : plain.length;
			int offset = zip.size();
			le(zip, 0x04034b50, 4); le(zip, 20, 2); le(zip, flag, 2); le(zip, methods[i], 2); le(zip, 0, 4);
			// With a data descriptor, the local header leaves the CRC and both sizes zero, and the
			// real values follow the body.
			le(zip, described ? 0 : entryCrc, 4); le(zip, described ? 0 : body.length, 4); le(zip, described ? 0 : size, 4); le(zip, name.length, 2); le(zip, 0, 2);
			zip.write(name, 0, name.length);
			zip.write(body, 0, body.length);
			if (described) {
				le(zip, 0x08074b50, 4); le(zip, entryCrc, 4); le(zip, body.length, 4); le(zip, size, 4);
			}
			// The central directory record starts with version made by and version needed, both
			// 20, then the same flag, method, zero time and date, CRC and sizes as the local
			// header.
			le(cd, 0x02014b50, 4); le(cd, 20, 2); le(cd, 20, 2); le(cd, flag, 2); le(cd, methods[i], 2); le(cd, 0, 4);
			le(cd, entryCrc, 4); le(cd, body.length, 4); le(cd, size, 4); le(cd, name.length, 2);
			// The extra, comment, disk and attribute fields are zero, followed by the offset of
			// this entry's local header.
			le(cd, 0, 2); le(cd, 0, 2); le(cd, 0, 2); le(cd, 0, 2); le(cd, 0, 4); le(cd, offset, 4);
			cd.write(name, 0, name.length);
		}
		int cdOffset = zip.size();
		zip.write(cd.toByteArray(), 0, cd.size());
		// The end record holds zero disk numbers, the entry count for this disk and in total, the
		// directory's size and start offset, and an empty comment.
		le(zip, 0x06054b50, 4); le(zip, 0, 4); le(zip, names.length, 2); le(zip, names.length, 2);
		le(zip, cd.size(), 4); le(zip, cdOffset, 4); le(zip, 0, 2);
		return zip.toByteArray();
	}

	private static byte[] deflate(byte[] plain) {
		// With nowrap set to true, the Deflater writes raw deflate with no zlib header or
		// checksum, the form that zip method 8 stores.
		Deflater deflater = new Deflater(Deflater.DEFAULT_COMPRESSION, true);
		deflater.setInput(plain);
		deflater.finish();
		// A single deflate call writes into a buffer 64 bytes longer than the input; the copy
		// keeps only as many bytes as the call reported.
		byte[] buf = new byte[plain.length + 64];
		byte[] out = Arrays.copyOf(buf, deflater.deflate(buf));
		deflater.end();
		return out;
	}

	/**
	 * Writes the low n bytes of v, least significant first; write keeps only the low 8 bits of
	 * each value, so 0x04034b50 with n = 4 gives 50 4b 03 04.
	 */
	private static void le(ByteArrayOutputStream out, int v, int n) {
		for (int i = 0; i < n; i++)
			out.write(v >>> (8 * i));
	}

	/**
	 * Runs one byte step of the reflected CRC-32 with polynomial 0xedb88320, with no initial or
	 * final inversion, which is what the key update needs.
	 */
	private static int crc(int c, int b) {
		c ^= b;
		for (int k = 0; k < 8; k++)
			c = (c & 1) != 0 ? 0xedb88320 ^ (c >>> 1) : c >>> 1;
		return c;
	}

	/**
	 * Key 0 takes a CRC step with the plain byte, key 1 adds key 0's low byte and takes a linear
	 * congruential step, and key 2 takes a CRC step with key 1's top byte.
	 */
	private static void updateKeys(int[] k, int c) {
		k[0] = crc(k[0], c);
		k[1] = (k[1] + (k[0] & 0xff)) * 134775813 + 1;
		k[2] = crc(k[2], k[1] >>> 24);
	}

	/**
	 * The keystream byte comes from key 2's low 16 bits with bit 1 set; afterwards the keys are
	 * updated with the plain byte, not the cipher byte.
	 */
	private static int encrypt(int[] k, int p) {
		int t = (k[2] | 2) & 0xffff;
		// & binds tighter than ^, so only the product's byte is masked; since p is 0 to 255, the
		// result stays in that range.
		int c = p ^ ((t * (t ^ 1)) >>> 8) & 0xff;
		updateKeys(k, p);
		return c;
	}
}
