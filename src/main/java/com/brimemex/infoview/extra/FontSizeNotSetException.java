package com.brimemex.infoview.extra;

/**
 * This exception is thrown if the font size is not set
 */
public class FontSizeNotSetException extends Exception
{
	private static final long serialVersionUID = 1L;

	/**
	 * Only toString uses this field. getMessage() stays null because the message is never passed
	 * to the superclass.
	 */
	private final String Message;

	public FontSizeNotSetException()
	{
		Message = "Font size is not set";
	}

	public FontSizeNotSetException(String message)
	{
		Message = message;
	}

	@Override
	public String toString()
	{
		return "FontSizeNotSetException: " + Message;
	}
}
