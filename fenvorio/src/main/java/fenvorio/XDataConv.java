/*
 * Parses strings into numbers and rethrows any NumberFormatException as an XDataException with
 * code XDATA_0013, so callers handle a single checked exception.
 */
package fenvorio;

import fenvorio.exception.XDataException;

/**
 * 「X-DATA」 IO 데이터의 공통기능 제공
 */
public class XDataConv {
	/**
	 * Integer and Long parsing reject surrounding whitespace. A null input also raises
	 * NumberFormatException, so it gets the same code.
	 */
	public static int getIntFromString (String sValue) throws XDataException {
		try {
			return Integer.parseInt(sValue);
		} catch (NumberFormatException e) {
			throw new XDataException("XDATA_0013");
		}
	}
	public static long getLongFromString (String sValue) throws XDataException {
		try {
			return Long.parseLong(sValue);
		} catch (NumberFormatException e) {
			throw new XDataException("XDATA_0013");
		}
	}
	/**
	 * Float and Double parsing trim whitespace and accept forms such as "NaN" and "1e3". A null
	 * input throws a NullPointerException, which is not converted.
	 */
	public static float getFloatFromString (String sValue) throws XDataException {
		try {
			return Float.parseFloat(sValue);
		} catch (NumberFormatException e) {
			throw new XDataException("XDATA_0013");
		}
	}
	public static double getDoubleFromString (String sValue) throws XDataException {
		try {
			return Double.parseDouble(sValue);
		} catch (NumberFormatException e) {
			throw new XDataException("XDATA_0013");
		}
	}
}
