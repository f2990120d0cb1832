package com.fenmedor.core.base;

import java.text.BreakIterator;
import java.util.BitSet;
import java.util.Calendar;
import java.util.Formatter;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Basic string processing functions.
 */
public final class Strs
{
    private Strs(){}

    /**
     * Holds only ASCII letters, digits, '-' and '_', so '.' is excluded. BitSet.get returns false
     * for any char beyond 255.
     */
    private static BitSet VALID_DOMAIN_CHAR = new BitSet(256);
    static {
        for (int k='a'; k<='z'; ++k) VALID_DOMAIN_CHAR.set(k);
        for (int k='A'; k<='Z'; ++k) VALID_DOMAIN_CHAR.set(k);
        for (int k='0'; k<='9'; ++k) VALID_DOMAIN_CHAR.set(k);
        VALID_DOMAIN_CHAR.set('-');
        VALID_DOMAIN_CHAR.set('_');

    }

    /**
     * The empty string itself.
     */
    public static final String EMPTY = "";

    /**
     * The <code>TRUE</code> string itself.
     */
    public static final String TRUE = Boolean.TRUE.toString();

    /**
     * The <code>FALSE</code> string itself.
     */
    public static final String FALSE = Boolean.FALSE.toString();

    /**
     * Test if the specifed string is a valid domain name.
     *
     * @param name the specifed string to test.
     *
     * @return <code>true</code> if it is valid domain name;
     *  <code>false</code> otherwise.
     */
    public static boolean isValidSubdomain(String name) {
        // The empty string passes, since no character is checked. Any dot fails, so only a single
        // label is accepted.
        if (name == null) return false;
        for (int k=0; k<name.length(); ++k) {
            if (!VALID_DOMAIN_CHAR.get(name.charAt(k))) return false;
        }
        return true;
    }

    /**
     * "Find and replace" the Unicode new line character
     * that can break even C++ and JavaScript literal strings,
     * with an ordinary '\n'.
     */
    private static final char U2028 = '\u2028';
    public static String replaceUnicodeLineSep(String s) {
        return s == null ? null : s.replace(U2028, '\n');
    }

    /**
     * "\r\n" is listed first so that a Windows line break counts as one separator: "a\r\nb"
     * becomes "a b", not "a  b".
     */
    private static final Pattern LINE_SEP_PATTERN = Pattern.compile("\\r\\n|\\r|\\n");

    public static String replaceLineSep(String s, String replacement) {
        if (s == null) return null;
        // replaceAll treats '$' and '\' in the replacement as group references and escapes.
        return LINE_SEP_PATTERN.matcher(s).replaceAll(replacement);
    }

    /**
     * Replace line seperator with a space.
     * @param s
     */
    public static String replaceLineSep(String s) {
        if (s == null) return null;
        return LINE_SEP_PATTERN.matcher(s).replaceAll(" ");
    }

    /**
     * 当前字符串为null时返回空串，否则返回当前字符串本身。
     * @param string
     * @return
     */
    public static String safe(String string){
        return string == null ? Strs.EMPTY : string;
    }

    /**
     * 当前字符串为null或为空串时返回true，否则返回false。
     * @param s
     * @return
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * 当前字符串为null或为空串或子字符串全为whitespace时返回true，否则返回false。
     * @param s
     * @return
     */
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * Returns a formatted string using the specified format string
     * and arguments.
     * 
     */
    public static String format(String format, Object... args){
        // Locale-sensitive conversions use the default locale.
        Formatter formatter = new Formatter();
        try {
            return formatter.format(format, args).toString();
        } finally {
            formatter.close();
        }
    }

    @SuppressWarnings("boxing")
    public static String[] getWords(String text) {
        if (isEmpty(text)) return new String[0];
        BreakIterator it = BreakIterator.getWordInstance();
        it.setText(text);
        List<String> words = Lists.newArrayList();
        int L = text.length();
        int i=it.first();
        while (i != BreakIterator.DONE && i < L) {
            int j = it.following(i);
            if (j == BreakIterator.DONE) j = L;
            // Only segments that start with a letter or digit are kept, which drops spaces and
            // punctuation: "Hi, you 2" gives ["Hi", "you", "2"].
            if (Character.isLetterOrDigit(text.charAt(i))) {
                String word = text.substring(i,j);
                words.add(word);
            }
            i=j;
        }
        return words.toArray(new String[words.size()]);
    }

    public static String getTodayString() {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        // Calendar months count from 0, hence the +1. The result is yyyyMMdd in the default time
        // zone, with month 3 and day 7 written as 03 and 07.
        int month = cal.get(Calendar.MONTH)+1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        return String.format("%d%02d%02d", year, month, day);
    }

    public static String removeNonAlphanumeric(String string) {
        if (string == null) return null;
        char[] chars = new char[string.length()];
        int j=0;
        for (int k = 0; k < chars.length; k++) {
            char ch = string.charAt(k);
            // Works per char, so characters stored as surrogate pairs are dropped. "a-b c1" gives
            // "abc1".
            if (Character.isLetterOrDigit(ch)) chars[j++]=ch;
        }
        return new String(chars,0,j);
    }

    
    public static String toString(Object obj) {
    	// Produces the reflective field dump, not obj.toString().
    	return Objs.analyze(obj);
    }
}
