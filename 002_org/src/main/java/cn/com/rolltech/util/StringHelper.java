package cn.com.rolltech.util;

/**
 * String utilities shared by the locator, DSMCC and permission code.
 */
public class StringHelper
{
	/**
	 * True when the whole string matches the regular expression.
	 */
	public static boolean checkRegExp(String s, String regex)
	{
		return s != null && s.matches(regex);
	}

	/**
	 * Splits around matches of the regular expression.
	 */
	public static String[] split(String s, String regex)
	{
		return s.split(regex);
	}

	/**
	 * The decimal value, left-padded with zeros to the width: (1, 5) gives "00001".
	 */
	public static String convertIntToPadString(int value, int width)
	{
		StringBuffer sb = new StringBuffer(Integer.toString(value));
		while (sb.length() < width)
		{
			sb.insert(0, '0');
		}
		return sb.toString();
	}
}
