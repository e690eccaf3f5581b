/*
 * Converts a number in Chinese numerals, or in Arabic digits, to an int. parseChineseNumber walks
 * the string one character at a time, using getDigitValue and getUnitIndex to tell digits from
 * units. It keeps a subtotal for the current group beside a total of finished groups.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class ChineseNumerals {
    public static final Map<String, Integer> numeralValues = new HashMap<>();
    /**
     * isGroupUnit marks 万 and 亿, which multiply the whole subtotal built since the previous group
     * unit, while 十, 百 and 千 multiply only the digit before them.
     */
    public static NumeralUnit[] numeralUnits = {
            new NumeralUnit("十", 10, false),
            new NumeralUnit("百", 100, false),
            new NumeralUnit("千", 1000, false),
            new NumeralUnit("万", 10000, true),
            new NumeralUnit("亿", 100000000, true),
    };

    static {
        numeralValues.put("零", 0);
        numeralValues.put("〇", 0);
        numeralValues.put("一", 1);
        numeralValues.put("二", 2);
        numeralValues.put("两", 2);
        numeralValues.put("三", 3);
        numeralValues.put("四", 4);
        numeralValues.put("五", 5);
        numeralValues.put("六", 6);
        numeralValues.put("七", 7);
        numeralValues.put("八", 8);
        numeralValues.put("九", 9);
    }

    public static int getDigitValue(String digit) {
        Integer r = numeralValues.get(digit);
        if (r != null) return r;
        return -1;
    }

    public static int getUnitIndex(String unit) {
        for (int i = 0; i < numeralUnits.length; i++) {
            if (unit.equals(numeralUnits[i].symbol)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Plain digits are tried first, so " 42 " gives 42; a string that the filter below leaves
     * empty gives 0.
     */
    public static int parseChineseNumber(String chineseNumber) {
        try {
            return Integer.parseInt(chineseNumber.trim());
        } catch (Exception e) {
            // Characters that are neither digits nor units, such as spaces, are left out.
            chineseNumber = chineseNumber.replaceAll("[^零〇一二两三四五六七八九十百千万亿]", "");
            int pos = 0;
            int number = 0;
            int tempNumber = 0;
            // Starts at 1 so a leading unit counts once: "十五" adds 1×10 and then 5, giving 15.
            int digitValue = 1;
            while (pos < chineseNumber.length()) {
                int nextDigitValue = getDigitValue(chineseNumber.substring(pos, pos + 1));
                if (nextDigitValue >= 0) {
                    if (pos + 1 < chineseNumber.length()) {
                        digitValue = nextDigitValue;
                    } else {
                        tempNumber += nextDigitValue;
                        return number + tempNumber;
                    }
                } else {
                    // The filter keeps only digits and units, so a non-digit is always found here
                    // and j is never -1.
                    int j = getUnitIndex(chineseNumber.substring(pos, pos + 1));
                    if (numeralUnits[j].isGroupUnit) {
                        // Example "三十五万": the subtotal 30 plus the pending digit 5, times 10000,
                        // puts 350000 into number.
                        number += (tempNumber + digitValue) * numeralUnits[j].value;
                        tempNumber = 0;
                    } else {
                        tempNumber += digitValue * numeralUnits[j].value;
                    }
                    if (pos + 1 < chineseNumber.length()) {
                        // A later unit with no digit of its own then adds nothing, and "一百零五" sums
                        // 100, 0 and 5 to 105.
                        digitValue = 0;
                    } else {
                        return number + tempNumber;
                    }
                }
                pos++;
            }
            return number;
        }
    }

    public static class NumeralUnit {
        public String symbol;
        public int value;
        public Boolean isGroupUnit;
        public NumeralUnit(String symbol, int value, Boolean isGroupUnit) {
            this.symbol = symbol;
            this.value = value;
            this.isGroupUnit = isGroupUnit;
        }
    }
}
