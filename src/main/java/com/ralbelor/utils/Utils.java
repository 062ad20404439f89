/*
 * String helpers; stringIsNullOrEmpty lets DialogueManager skip buttons with null or empty labels.
 */
package com.ralbelor.utils;

public class Utils
{
	public static final String EmptyString = "";

	public static Boolean stringIsNullOrEmpty(String string)
	{
		return string == null || string.isEmpty();
	}
}
