package com.fenmedor.core.base;

/**
 * Contains methods to perform manual pre-condition checking.
 */
public final class PRE
{
	private PRE(){}

	/**
	 * Returns returnObj unchanged when expr holds, so the check can sit inside an assignment or an
	 * argument list.
	 */
	public static <T> T checkArg(T returnObj, boolean expr) {
		if (!expr) throw new IllegalArgumentException();
		else return returnObj;
	}

	/**
	 * Ensures the truth of an expression involving one or more parameters to
	 * the calling method.
	 *
	 * @param expr
	 *            a boolean expression
	 * @throws IllegalArgumentException
	 *             if {@code expression} is false
     */
	public static void checkArg(boolean expr) {
		// Throws without a message.
		if (!expr) throw new IllegalArgumentException();
    }

	/**
	 * Ensures the truth of an expression involving one or more parameters to
	 * the calling method.
	 *
	 * @param expr
	 *            a boolean expression
	 * @param errMsg
	 *            the exception message to use if the check fails; will be
	 *            converted to a string using {@link String#valueOf(Object)}
	 * @throws IllegalArgumentException
	 *             if {@code expression} is false
	 */
	public static void checkArg(boolean expr, Object errMsg) {
        if (!expr) throw new IllegalArgumentException(String.valueOf(errMsg));
    }

	/**
	 * Ensures the truth of an expression involving one or more parameters to
	 * the calling method.
	 *
	 * @param expr
	 *            a boolean expression
	 * @param errMsgFormat
	 *            a message template containing {@code %s} placeholders
	 * @param errMsgArgs
	 *            the arguments to be substituted into the message template.
	 *            Their string representations are obtained using
	 *            {@link String#valueOf(Object)}
	 * @throws IllegalArgumentException
	 *             if {@code expression} is false
	 */
	public static void checkArg(boolean expr, String errMsgFormat, Object... errMsgArgs) {
        // The message is built only on failure. It uses this class's own %s substitution, not
        // String.format, so no other conversions are understood.
        if (!expr) throw new IllegalArgumentException(format(errMsgFormat, errMsgArgs));
    }

	// ***** State Conditions ******

	/**
	 * Ensures the truth of an expression involving the state of the calling instance, but not
	 * involving any parameters to the calling method. 
	 *
	 * @param expr
	 *            a boolean expression
	 * @throws IllegalStateException
	 *             if {@code expression} is false
	 */
	public static void checkState(boolean expr) {
		if (!expr) throw new IllegalStateException();
    }

	/**
	 * Ensures the truth of an expression involving the state of the calling instance, but not
	 * involving any parameters to the calling method. 
	 *
	 * @param expr
	 *            a boolean expression
	 * @param errMsg
	 *             the exception message to use if the check fails; will be
	 *             converted to a string using {@link String#valueOf(Object)}
	 * @throws IllegalStateException
	 *             if {@code expression} is false
	 */
	public static void checkState(boolean expr, Object errMsg) {
        if (!expr) throw new IllegalStateException(String.valueOf(errMsg));
    }

	/**
	 * Ensures the truth of an expression involving the state of the calling instance, but not
	 * involving any parameters to the calling method. 
	 *
	 * @param expr
	 *            a boolean expression
	 * @param errMsgFormat
	 *            a message template containing {@code %s} placeholders
	 * @param errMsgArgs
	 *            the arguments to be substituted into the message template.
	 *            Their string representations are obtained using
	 *            {@link String#valueOf(Object)}
	 * @throws IllegalStateException
	 *             if {@code expression} is false
	 */
	public static void checkState(boolean expr, String errMsgFormat, Object... errMsgArgs) {
        // The message is built only on failure, with the same %s-only substitution as checkArg.
        if (!expr) throw new IllegalStateException(format(errMsgFormat, errMsgArgs));
    }

	// ***** Object Conditions ******
	
	/**
	 * Ensures that an object reference passed as a parameter to the calling method is not null.
	 *
	 * @param reference
	 *            an object reference
	 * @return the non-null reference that was validated
	 * @throws NullPointerException
	 *             if {@code reference} is null
	 */
	public static <T> T checkNotNull(T reference) {
		if (reference == null) throw new NullPointerException();
        else return reference;
    }

	/**
	 * Ensures that an object reference passed as a parameter to the calling method is not null.
	 *
	 * @param <T>
	 *            the type of the reference
	 * @param reference
	 *            an object reference
	 * @param errMsg
	 *            the exception message to use if the check fails; will be
	 *            converted to a string using {@link String#valueOf(Object)}
	 * @return the non-null reference that was validated
	 * @throws NullPointerException
	 *             if {@code reference} is null
	 */
	public static <T> T checkNotNull(T reference, Object errMsg) {
        if (reference == null) throw new NullPointerException(String.valueOf(errMsg));
        else return reference;
    }

	/**
	 * Ensures that an object reference passed as a parameter to the calling method 
	 * is not null.
	 *
	 * @param <T>
	 *            the type of the reference
	 * @param reference
	 *            an object reference
	 * @param errMsgFormat
	 *            a message template containing {@code %s} placeholders
	 * @param errMsgArgs
	 *            the arguments to be substituted into the message template.
	 *            Their string representations are obtained using
	 *            {@link String#valueOf(Object)}
	 * @return the non-null reference that was validated
	 * @throws NullPointerException
	 *             if {@code reference} is null
	 */
	public static <T> T checkNotNull(T reference, String errMsgFormat, Object... errMsgArgs) {
        // The message is built only on failure, so the format arguments cost nothing when the
        // reference is non-null.
        if (reference == null) throw new NullPointerException(format(errMsgFormat, errMsgArgs));
        else return reference;
    }

	// ***** Index Conditions ******
	
	/**
	 * Ensures that {@code index} specifies a valid <i>element</i> in an array,
	 * list or string of size {@code size}. An element index may range from zero,
	 * inclusive, to {@code size}, exclusive.
	 *
	 * @param index
	 *            a user-supplied index identifying an element of an array, list
	 *            or string
	 * @param size
	 *            the size of that array, list or string
	 * @return the value of {@code index}
	 * @throws IndexOutOfBoundsException
	 *             if {@code index} is negative or is not less than {@code size}
	 * @throws IllegalArgumentException
	 *             if {@code size} is negative
	 */

	public static int checkIndex(int index, int size) {
		return checkIndex(index, size, "index");
	}

	/**
	 * Ensures that {@code index} specifies a valid <i>element</i> in an array,
	 * list or string of size {@code size}. An element index may range from zero,
	 * inclusive, to {@code size}, exclusive.
	 *
	 * @param index
	 *            a user-supplied index identifying an element of an array, list
	 *            or string
	 * @param size
	 *            the size of that array, list or string
	 * @param desc
	 *            the text to use to describe this index in an error message
	 * @return the value of {@code index}
	 * @throws IndexOutOfBoundsException
	 *             if {@code index} is negative or is not less than {@code size}
	 * @throws IllegalArgumentException
	 *             if {@code size} is negative
	 */
	public static int checkIndex(int index, int size, String desc) {
		// Size is validated only after the bounds test fails. A negative size always fails it for
		// a non-negative index, and badIndex then throws IllegalArgumentException instead of
		// IndexOutOfBoundsException.
		if (index < 0 || index >= size) {
			throw new IndexOutOfBoundsException(badIndex(index, size, desc));
		}
		return index;
	}

	// ***** Position Conditions ******
	
	/**
	 * Ensures that {@code pos} specifies a valid <i>position</i> in an array, list or 
	 * string of size {@code size}. A position index may range from zero to {@code size}, 
	 * inclusive.
	 *
	 * @param pos
	 *            a user-supplied index identifying a position in an array, list
	 *            or string
	 * @param size
	 *            the size of that array, list or string
	 * @return the value of {@code pos}
	 * @throws IndexOutOfBoundsException
	 *             if {@code pos} is negative or is greater than {@code size}
	 * @throws IllegalArgumentException
	 *             if {@code size} is negative
	 */
	public static int checkPosition(int pos, int size) {
		return checkPosition(pos, size, "position");
	}

	/**
	 * Ensures that {@code pos} specifies a valid <i>position</i> in an array, list or 
	 * string of size {@code size}. A position index may range from zero to {@code size}, 
	 * inclusive.
	 *
	 * @param pos
	 *            a user-supplied index identifying a position in an array, list
	 *            or string
	 * @param size
	 *            the size of that array, list or string
	 * @param desc
	 *            the text to use to describe this position in an error message
	 * @return the value of {@code pos}
	 * @throws IndexOutOfBoundsException
	 *             if {@code pos} is negative or is greater than {@code size}
	 * @throws IllegalArgumentException
	 *             if {@code size} is negative
	 */
	public static int checkPosition(int pos, int size, String desc) {
		// Unlike checkIndex, pos == size passes. For size 0, only position 0 is accepted.
		if (pos < 0 || pos > size) {
			throw new IndexOutOfBoundsException(badPosition(pos, size, desc));
		}
		return pos;
	}

	// ***** Failure ******
	 
	/** 
	 * always fail.
	 * 
	 * @throws RuntimeException always.
	 */
	public static void fail(){
		// Carries no message and no cause.
		throw new RuntimeException();
	}

	// ***** error messages ******
	
	/** Returns an error message saying that index is out of bounds. */
	private static String badIndex(int index, int size, String desc) {
		// The negative-index message takes precedence over the size check, so checkIndex(-1, -5)
		// reports the index rather than the size.
		if (index < 0) {
			return format("%s (%s) must not be negative", desc, index);
		} else if (size < 0) {
			throw new IllegalArgumentException("negative size: " + size);
		} else { // index >= size
			return format("%s (%s) must be less than size (%s)", desc, index,
					size);
		}
	}

	/** Returns an error message saying that position is out of bounds. */
	private static String badPosition(int position, int size, String desc) {
		// As in badIndex, a negative position is reported even when size is also negative.
		if (position < 0) {
			return format("%s (%s) must not be negative", desc, position);
		} else if (size < 0) {
			throw new IllegalArgumentException("negative size: " + size);
		} else { // index > size
			return format("%s (%s) must not be greater than size (%s)", desc,
					position, size);
		}
	}

	/**
	 * Substitutes each {@code %s} in {@code template} with an argument. These
	 * are matched by position - the first {@code %s} gets {@code args[0]}, etc.
	 * If there are more arguments than placeholders, the unmatched arguments
	 * will be appended to the end of the formatted message in square braces.
	 *
	 * @param template
	 *            a string containing 0 or more {@code %s} placeholders.
	 * @param args
	 *            the arguments to be substituted into the message template.
	 *            Their string representations are obtained using
	 *            {@link String#valueOf(Object)}
	 */
	private static String format(String template, Object... args) {
		// A null template prints as the literal "null" instead of failing. The builder reserves 16
		// extra chars per argument as a rough estimate.
		template = String.valueOf(template); // null -> "null"

		// start substituting the arguments into the '%s' placeholders
		StringBuilder builder = new StringBuilder(
				template.length() + 16 * args.length);
		int templateStart = 0;
		int i = 0;
		while (i < args.length) {
			// Only the exact pair "%s" is a placeholder, and "%d" or "%%" are copied as they are.
			// Arguments fill placeholders from left to right.
			int placeholderStart = template.indexOf("%s", templateStart);
			if (placeholderStart == -1) {
				break;
			}
			builder.append(template.substring(templateStart, placeholderStart));
			// Goes through StringBuilder.append(Object), so a null argument prints as "null".
			builder.append(args[i++]);
			templateStart = placeholderStart + 2;
		}
		// Placeholders left over when the arguments run out stay literal, e.g. format("%s of %s",
		// 1) gives "1 of %s".
		builder.append(template.substring(templateStart));

		// if we run out of placeholders, append the extra args in square braces
		if (i < args.length) {
			builder.append(" [");
			builder.append(args[i++]);
			while (i < args.length) {
				builder.append(", ");
				builder.append(args[i++]);
			}
			builder.append("]");
		}

		return builder.toString();
	}
}
