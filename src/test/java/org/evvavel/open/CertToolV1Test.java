/*
 * Exercises each public method of CertToolV1 with fixed inputs and checks both the results and the
 * error codes carried by CertException. The shared ID is an 18-character identity number whose
 * birth date is 19900101 and whose seventeenth character is odd, and most expectations are derived
 * from it. Error cases go through assertCode, which runs a Call lambda and compares the code of
 * the exception it throws.
 */
package org.evvavel.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.Date;

import net.sf.json.JSONObject;

import org.evvavel.utils.IdcardInfo;
import org.evvavel.utils.SHA;
import org.junit.Test;
import org.mindrot.jbcrypt.BCrypt;

import biz.source_code.base64Coder.Base64Coder;

/**
 * CertToolV1 各项功能及其错误分支
 */
public class CertToolV1Test {

	private static final String ID = "110221199001011234";

	private final CertToolV1 tool = new CertToolV1();

	@Test
	public void companyAscriptionOf18And15CharacterCodes() throws Exception {
		// The 18-character and 15-character codes yield the same six characters, taken from index
		// 2 in the first and from index 0 in the second.
		assertEquals("110108", tool.getCompanyAscription("91110108MA00000000"));
		assertEquals("110108", tool.getCompanyAscription("110108000000000"));
	}

	@Test
	public void idcardAscriptionFollowsRemappedPrefix() throws Exception {
		assertEquals("110114", tool.getIdcardAscription(ID));
	}

	@Test
	public void sexFromSeventeenthDigit() throws Exception {
		// The seventeenth character decides the result: 3 is odd and gives "1", and the 2 in the
		// second number is even and gives "0".
		assertEquals("1", tool.getSex(ID));
		assertEquals("0", tool.getSex("110221199001011224"));
	}

	@Test
	public void ageAgainstCurrentYear() throws Exception {
		// A plain year difference is expected here, which holds because a 0101 birthday has
		// already passed on any run date.
		assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 1990), tool.getAge(ID));
		// 生日是明天 (30 年前), 尚未满 30 岁
		String tomorrow = LocalDate.now().minusYears(30).plusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE);
		// A bare year subtraction would give 30 here, so the method counts whole years lived.
		assertEquals("29", tool.getAge("110221" + tomorrow + "1234"));
	}

	@Test
	public void phoneAscriptionFromPhoneArea() throws Exception {
		assertEquals("110100", tool.getPhoneAscription("13800001234"));
	}

	@Test
	public void idCardAndNameHashesRepeatAndDiffer() throws Exception {
		String hash = tool.idCardHash(ID);
		// Hashes are 64 lowercase hex characters. They repeat for the same input and change when a
		// single digit changes.
		assertTrue(hash.matches("[0-9a-f]{64}"));
		assertEquals(hash, tool.idCardHash(ID));
		assertNotEquals(hash, tool.idCardHash("110221199001011224"));
		String name = tool.nameHash("张三");
		assertTrue(name.matches("[0-9a-f]{64}"));
		assertEquals(name, tool.nameHash("张三"));
		assertNotEquals(name, tool.nameHash("李四"));
	}

	@Test
	public void phoneHashVerifiesWithItsSalt() throws Exception {
		JSONObject jo = tool.phoneHash("13800001234");
		// The stored phone value is a BCrypt hash of the Base64 of the SHA-256 hex of the phone
		// plus the returned salt. Changing the last digit must fail the check.
		assertTrue(BCrypt.checkpw(base64Sha("13800001234" + jo.getString("salt")), jo.getString("phone")));
		assertTrue(!BCrypt.checkpw(base64Sha("13800001235" + jo.getString("salt")), jo.getString("phone")));
	}

	private static String base64Sha(String text) throws Exception {
		return new String(Base64Coder.encode(SHA.SHA256(text).getBytes("UTF-8")));
	}

	@Test
	public void batchNumberJoinsItsParts() throws Exception {
		// The parts are joined as the first part, an underscore, the second and third run
		// together, an underscore, then the fourth: S1 + _ + 20260101 + 07 + _ + 42.
		assertEquals("S1_2026010107_42", tool.batchNumber("S1", "20260101", "07", "42"));
	}

	@Test
	public void apiKeyHashesFieldsInOrder() {
		// SHA256("S1" + "0xc8" + "key" + "1" + "n")
		assertEquals("b2efa75db962e1a2aa5ca553eff3db5401cc4bcc9b060166baebaad700c79c0d",
				tool.getApiKey("key", "S1", "2.0", 1L, "n"));
	}

	@Test
	public void checkCodeIsMd5() throws Exception {
		// The expected value is the standard MD5 test vector for abc.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", tool.checkCode("abc"));
	}

	@Test
	public void idcardInfoMainReadsStdin() throws Exception {
		// The console streams are saved here and restored in finally, so a failing main cannot
		// leave later tests reading from or writing to the swapped streams.
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		try {
			System.setIn(new ByteArrayInputStream((ID + "\n").getBytes("UTF-8")));
			System.setOut(new PrintStream(buf, true, "UTF-8"));
			IdcardInfo.main(new String[0]);
		} finally {
			System.setIn(in);
			System.setOut(out);
		}
		String printed = buf.toString("UTF-8");
		// The output must include the birth date and the same ascription code seen in the
		// remapped-prefix test.
		assertTrue(printed, printed.contains("19900101"));
		assertTrue(printed, printed.contains("110114"));
	}

	@Test
	public void wrongInputsGiveTheirErrorCodes() {
		// A non-digit birth date and a 14-character number both fail with IDCARD_ERROR. A 10-digit
		// or null phone gives PHONE_ERROR, and a 17-character company code gives
		// OMPANYIDCARD_ERROR.
		assertCode(ErrorCode.IDCARD_ERROR, () -> tool.getAge("1102211990ab011234"));
		assertCode(ErrorCode.IDCARD_ERROR, () -> tool.getIdcardAscription("11022119900101"));
		assertCode(ErrorCode.IDCARD_ERROR, () -> tool.getSex("11022119900101"));
		assertCode(ErrorCode.IDCARD_ERROR, () -> tool.getAge("11022119900101"));
		assertCode(ErrorCode.PHONE_ERROR, () -> tool.getPhoneAscription("1380000123"));
		assertCode(ErrorCode.PHONE_ERROR, () -> tool.getPhoneAscription(null));
		assertCode(ErrorCode.OMPANYIDCARD_ERROR, () -> tool.getCompanyAscription("91110108MA0000000"));
	}

	@Test
	public void batchNumberEmptySeqIdFailsAndEmptyDateIsToday() throws Exception {
		// An empty sequence part fails, while an empty date is replaced by today's yyyyMMdd.
		assertCode(ErrorCode.BATCHNUM_ERROR, () -> tool.batchNumber("S1", "20260101", "07", ""));
		String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
		assertEquals("S1_" + today + "07_42", tool.batchNumber("S1", "", "07", "42"));
	}

	@Test
	public void tableMissGivesSevenRawCharacters() throws Exception {
		// When a code is not found in the lookup, the result is seven raw characters. These are
		// the first seven for identity numbers, phone numbers and 15-character company codes, and
		// indexes 2 to 8 for the 18-character code, giving 1100000 here.
		assertEquals("9999991", tool.getIdcardAscription("999999199001011234"));
		assertEquals("1999999", tool.getPhoneAscription("19999991234"));
		assertEquals("1100000", tool.getCompanyAscription("91110000000000000A"));
		assertEquals("9999990", tool.getCompanyAscription("999999000000000"));
	}

	/**
	 * A functional type whose run may throw the checked CertException, which the standard
	 * suppliers cannot do. Void calls return null.
	 */
	interface Call {
		Object run() throws CertException;
	}

	/**
	 * fail throws AssertionError, which the catch does not take. So a call that returns normally,
	 * or that throws a different type, fails the test.
	 */
	static void assertCode(int code, Call call) {
		try {
			call.run();
			fail("expected CertException " + code);
		} catch (CertException e) {
			assertEquals(code, e.getCode());
		}
	}
}
