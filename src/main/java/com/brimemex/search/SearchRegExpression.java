/*
 * Static string checks used by search: a null-tolerant case-insensitive prefix match, an emptiness
 * test and a numeric test.
 */
package com.brimemex.search;

class SearchRegExpression {

	public static boolean startsWithIgnoreCase(final String input, final String prefix) {
		return startsWith(input, prefix, true);
	}
	
	private static boolean startsWith(final String input, final String prefix, final boolean toIgnoreCase) {
		boolean result = true;
		
		if(input == null || prefix == null) {
			// Two nulls count as a match; a single null never does.
			result = !(input != null || prefix != null);
		} else if (prefix.length() > input.length()) {
			result = false;
		} else {
			result = input.regionMatches(toIgnoreCase, 0, prefix, 0, prefix.length());	
		}
		return result;
	}

	public static boolean isEmpty(final String input) {
		return input == null || input.length() == 0;
	}
	
	public static boolean isNumeric(final String input) {
		// Accepts an optional sign and digits ending in a digit, e.g. "-3.5" or ".5", but not
		// "5.".
		return input.matches("[-+]?\\d*\\.?\\d+");
	}
}
