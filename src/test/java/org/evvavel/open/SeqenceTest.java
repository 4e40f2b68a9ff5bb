/*
 * Checks the day-scoped counter that CertToolV1 keeps in a properties file under the keys seq and
 * date. Each test begins with the directory present and the file removed. Tests then read or write
 * the file directly through stored and store to set up or inspect state.
 */
package org.evvavel.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

import org.junit.Before;
import org.junit.Test;

/**
 * 流水号: 测试在 surefire 的工作目录 (target/test-run) 下读写 out_libs/seq.properties
 */
public class SeqenceTest {

	private final File seqFile = new File(System.getProperty("user.dir"), "out_libs/seq.properties");

	private final CertToolV1 tool = new CertToolV1();

	@Before
	public void emptyDir() {
		seqFile.getParentFile().mkdirs();
		// Deleting the file before each test keeps counts from leaking between tests.
		seqFile.delete();
	}

	@Test
	public void editStartNumberThenIncrement() throws Exception {
		// editStartNumber needs an existing file, as the EDIT_ERROR test shows, so an empty one is
		// created first.
		seqFile.createNewFile();
		tool.editStartNumber(5L);
		// A start of 5 makes the next numbers 6 and 7, and the file then holds the last number and
		// today's date.
		assertEquals(Long.valueOf(6), tool.seqence());
		assertEquals(Long.valueOf(7), tool.seqence());
		assertEquals("7", stored().getProperty("seq"));
		assertEquals(today(), stored().getProperty("date"));
		// After a null start, the next number is 2.
		tool.editStartNumber(null);
		assertEquals(Long.valueOf(2), tool.seqence());
	}

	@Test
	public void noFileStartsAtOne() throws Exception {
		// With no file present, seqence creates it and starts at 1.
		assertEquals(Long.valueOf(1), tool.seqence());
		assertTrue(seqFile.exists());
		assertEquals(Long.valueOf(2), tool.seqence());
	}

	@Test
	public void newDayRestartsAtOne() throws Exception {
		// A stored date other than today discards the stored 9 and restarts the count at 1.
		store("9", "20000101");
		assertEquals(Long.valueOf(1), tool.seqence());
		assertEquals(Long.valueOf(2), tool.seqence());
	}

	@Test
	public void exhaustedGivesMinusOne() throws Exception {
		// At Long.MAX_VALUE the counter returns -1 rather than incrementing.
		store(String.valueOf(Long.MAX_VALUE), today());
		assertEquals(Long.valueOf(-1), tool.seqence());
	}

	@Test
	public void editStartNumberWithoutFileFails() {
		CertToolV1Test.assertCode(ErrorCode.EDIT_ERROR, () -> {
			tool.editStartNumber(5L);
			return null;
		});
	}

	@Test
	public void batchNumberWithSeqence() throws Exception {
		// The file was just deleted, so seqence supplies 1 as the fourth part.
		assertEquals("S1_2026010107_1", tool.batchNumber("S1", "20260101", "07", String.valueOf(tool.seqence())));
	}

	private Properties stored() throws Exception {
		Properties p = new Properties();
		try (InputStream in = new FileInputStream(seqFile)) {
			p.load(in);
		}
		return p;
	}

	private void store(String seq, String date) throws Exception {
		Properties p = new Properties();
		p.setProperty("seq", seq);
		p.setProperty("date", date);
		try (OutputStream out = new FileOutputStream(seqFile)) {
			p.store(out, "");
		}
	}

	private static String today() {
		return new SimpleDateFormat("yyyyMMdd").format(new Date());
	}
}
