package com.aldeto.aptidco.app.custom.utils;

public class ValidationHelpers {

    /**
     * True for null, empty or blank text.
     */
    public static boolean isEmptyEditText(String strText) {
        return strText == null || strText.trim().isEmpty();
    }

    /**
     * True when the text is empty or is not a number (it is read with Double.valueOf afterwards).
     */
    public static boolean isEmptyEditNumber(String strText) {
        if (isEmptyEditText(strText)) {
            return true;
        }
        try {
            // Double.valueOf also accepts "NaN", "Infinity", exponents like "1e3" and hex floats,
            // so those count as numbers here.
            Double.valueOf(strText.trim());
            return false;
        } catch (NumberFormatException e) {
            return true;
        }
    }
}
