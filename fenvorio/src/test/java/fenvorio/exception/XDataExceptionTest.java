/*
 * Checks how XDataException builds its message. It can come from the XDataErrCode table by code,
 * from an explicit text, from arguments filled into the XDATA_ARG template, with a class and
 * method prefix, or from a wrapped cause. Unknown codes, missing arguments and XDataConv's
 * string-to-number conversions that fail with XDATA_0013 are covered too.
 */
package fenvorio.exception;

import static org.junit.Assert.*;

import org.junit.Test;

import fenvorio.XDataConv;

public class XDataExceptionTest {

	@Test
	public void buildsMessagesFromTheTableArgumentsAndCauses() {
		String table = XDataErrCode.getInstance().getMessage(XDataErrCode.XDATA_0013);
		assertEquals("해당 데이터 형식으로 변환할 수 없습니다.", table);

		XDataException byCode = new XDataException("XDATA_0013");
		assertEquals("XDATA_0013", byCode.getCode());
		assertEquals(table, byCode.getMessage());
		assertEquals("own", new XDataException("XDATA_0022", "own").getMessage());
		assertEquals("A 때문에 B 가 시작 되지 않았습니다.",
				new XDataException(XDataErrCode.XDATA_ARG, new String[] { "A", "B" }).getMessage());
		// The class and method come first in the text, each bracketed, followed by the table
		// message for the code.
		assertEquals("Method[b] In Class[A] " + XDataErrCode.getInstance().getMessage("XDATA_0000"),
				new XDataException("A", "b", "XDATA_0000").getMessage());

		Exception cause = new IllegalStateException("cause");
		XDataException wrapped = new XDataException(cause);
		assertNull(wrapped.getCode());
		assertEquals("cause", wrapped.getMessage());
		// With both a code and a cause, the table message and the cause's message are joined by "
		// - ".
		assertEquals(table + " - cause", new XDataException("XDATA_0013", cause).getMessage());
	}

	@Test
	public void unknownCodesAndMissingArgumentsLeaveTheirMarks() {
		assertNull(XDataErrCode.getInstance().getMessage("XDATA_9999"));
		assertEquals("No Match ErrMsg", new XDataException("XDATA_9999").getMessage());
		assertEquals("Method[b] In Class[A] null", new XDataException("A", "b", "XDATA_9999").getMessage());
		// With one argument, the second placeholder {2} stays in the text unreplaced.
		assertEquals("A 때문에 {2} 가 시작 되지 않았습니다.",
				new XDataException(XDataErrCode.XDATA_ARG, new String[] { "A" }).getMessage());
	}

	@Test
	public void stringConversionsFailWithXdata0013() throws Exception {
		assertEquals(7, XDataConv.getIntFromString("7"));
		assertEquals(7L, XDataConv.getLongFromString("7"));
		assertEquals(1.5f, XDataConv.getFloatFromString(" 1.5 "), 0);
		assertEquals(1.5d, XDataConv.getDoubleFromString("1.5"), 0);
		// Both null and text with a leading space are rejected by the int conversion, although the
		// float conversion accepts " 1.5 ".
		for (String bad : new String[] { null, " 7" }) {
			try {
				XDataConv.getIntFromString(bad);
				fail("no error for " + bad);
			} catch (XDataException e) {
				assertEquals("XDATA_0013", e.getCode());
			}
		}
		try {
			XDataConv.getFloatFromString("x");
			fail();
		} catch (XDataException e) {
			assertEquals("XDATA_0013", e.getCode());
		}
	}
}
