package com.fenmedor.modeler.dyn.internal.grammar;

import com.fenmedor.modeler.sim.DateUtilities;

import java.text.ParseException;
import java.util.Date;

public class DateParser {

    private static final String DATE_IDENTIFIER = "date(";
    private static final String DATE_CLOSE_IDENTIFIER = ")";

    /**
     * Takes a instring and if this contains a date with a form of "..date(dateString)..." converts the dateString into millis if
     * the date can be parsed
     * 
     * @param instring
     *            the instring
     * @return the converted string, or the instring itself if it contains no date
     */
    public String convertDateIntoMillis(String instring) {
        // Rewrites each date(text) so the text becomes epoch milliseconds. The date( and )
        // wrappers are kept: "a+date(X)" becomes "a+date(<millis of X>)".
        int pos = instring.indexOf(DATE_IDENTIFIER);
        if (pos < 0) {
            /* no date is in the instring */
            return instring;
        }
        StringBuffer retValBuffer = new StringBuffer();
        instring = convertTheDate(instring, retValBuffer);
        // convertTheDate returns only the part after the last converted date, which still has to
        // be appended.
        if (instring.indexOf(DATE_IDENTIFIER) < 0) {
            retValBuffer.append(instring);
        }
        return retValBuffer.toString();
    }

    /**
     * @param instring
     * @param bracketToFind
     * @param startpos
     * @param forwardDirection
     * @return the position of the first bracketToFind searched from startpos in the given direction, or -1 if none is found
     */
    private int findBracketPosition(String instring, char bracketToFind, int startpos, boolean forwardDirection) {
        int retVal = -1;
        if (forwardDirection) {
            for (int i = startpos; i < instring.length(); i++) {
                if (bracketToFind == instring.charAt(i)) {
                    retVal = i;
                    break;
                }
            }
        } else {
            for (int i = startpos; i >= 0; i--) {
                if (bracketToFind == instring.charAt(i)) {
                    retVal = i;
                    break;
                }
            }
        }
        return retVal;
    }

    /**
     * 
     * @param instring
     * @param retValBuffer
     *            a StringBuffer to insert the calculated date if one is found
     * @return the rest of the instring after the last converted date or the instring as it is if no date was found
     */
    private String convertTheDate(String instring, StringBuffer retValBuffer) {
        int oldCurrentPos = 0;
        int currentPos = 0;
        if (instring.indexOf(DATE_IDENTIFIER) >= 0) {
            currentPos = instring.indexOf(DATE_IDENTIFIER);
            retValBuffer.append(instring.substring(oldCurrentPos, currentPos));
            int closePos = instring.indexOf(DATE_CLOSE_IDENTIFIER, currentPos);

            // At least one character is needed between "date(" and ")". Otherwise the rest of the
            // text is copied unchanged.
            if (closePos > (currentPos + DATE_IDENTIFIER.length())) {
                int openBracketBefore = findBracketPosition(instring, '[', currentPos, false);
                int closeBracketBefore = findBracketPosition(instring, ']', currentPos, false);
                int openBracketAfter = findBracketPosition(instring, '[', closePos, true);
                int closeBracketAfter = findBracketPosition(instring, ']', closePos, true);
                String dateString = instring.substring(currentPos + DATE_IDENTIFIER.length(), closePos);
                boolean isFactorName = false;
                // A date( inside square brackets is part of a factor name and is copied verbatim.
                // For example, "[date(x)]" stays as it is, but in "[a] date(x)" the x is parsed.
                if ((openBracketBefore > closeBracketBefore && closeBracketAfter < openBracketAfter)
                        || (openBracketBefore < closeBracketAfter && closeBracketBefore == -1 && openBracketAfter == -1)) {
                    isFactorName = true;
                }
                try {
                    retValBuffer.append(DATE_IDENTIFIER);
                    if (!isFactorName) {
                        Date date = DateUtilities.parseDate(dateString);
                        retValBuffer.append(date.getTime());
                    } else {
                        retValBuffer.append(dateString);
                    }
                    retValBuffer.append(DATE_CLOSE_IDENTIFIER);
                } catch (ParseException e) {
                    // an unparseable date is skipped
                }
                // Continues after the closing ")". Recursion goes one level deeper per further
                // date(.
                instring = instring.substring(closePos + 1, instring.length());
                if (instring.indexOf(DATE_IDENTIFIER) >= 0) {
                    instring = convertTheDate(instring, retValBuffer);
                }
            } else {
                retValBuffer.append(instring.substring(currentPos));
                instring = "";
            }
        }
        return instring;
    }
}
