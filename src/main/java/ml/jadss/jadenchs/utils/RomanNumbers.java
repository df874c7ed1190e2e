/*
 * Converts a stored whole number to Roman numerals by greedily taking the largest listed value
 * that still fits; for 14, X leaves 4, then IV gives "XIV".
 */
package ml.jadss.jadenchs.utils;

public class RomanNumbers {

    /**
     * Paired with numerals by index and topping out at 10, so 40 gives "XXXX", and zero or
     * negatives give an empty string.
     */
    private static final int[] values = {10, 9, 5, 4, 1};
    private static final String[] numerals = {"X", "IX", "V", "IV", "I"};
    private int number;

    public RomanNumbers(int number) {
        this.number = number;
    }

    public String getRomanNumber() {
        StringBuilder roman = new StringBuilder();
        int rest = this.number;
        for (int i = 0; i < values.length; i++) {
            while (rest >= values[i]) {
                roman.append(numerals[i]);
                rest -= values[i];
            }
        }
        return roman.toString();
    }
}
