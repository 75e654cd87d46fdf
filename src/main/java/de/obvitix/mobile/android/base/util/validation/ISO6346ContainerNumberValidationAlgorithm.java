package de.obvitix.mobile.android.base.util.validation;

import java.util.HashMap;

/**
 * ISO 6346 container number check digit validation.
 */

public class ISO6346ContainerNumberValidationAlgorithm {
    public ISO6346ContainerNumberValidationAlgorithm() {
        initAlphabet();
    }

    private HashMap<Character, Integer> Alphabet;

    private void initAlphabet() {
        /*
         * 0..9 -> 0..9
         * A..Z -> 10 .. 38, skipping multiples of 11
         */
        Alphabet = new HashMap<>();
        Alphabet.put('A', 10);
        Alphabet.put('B', 12);
        Alphabet.put('C', 13);
        Alphabet.put('D', 14);
        Alphabet.put('E', 15);
        Alphabet.put('F', 16);
        Alphabet.put('G', 17);
        Alphabet.put('H', 18);
        Alphabet.put('I', 19);
        Alphabet.put('J', 20);
        Alphabet.put('K', 21);
        Alphabet.put('L', 23);
        Alphabet.put('M', 24);
        Alphabet.put('N', 25);
        Alphabet.put('O', 26);
        Alphabet.put('P', 27);
        Alphabet.put('Q', 28);
        Alphabet.put('R', 29);
        Alphabet.put('S', 30);
        Alphabet.put('T', 31);
        Alphabet.put('U', 32);
        Alphabet.put('V', 34);
        Alphabet.put('W', 35);
        Alphabet.put('X', 36);
        Alphabet.put('Y', 37);
        Alphabet.put('Z', 38);
        Alphabet.put('0', 0);
        Alphabet.put('1', 1);
        Alphabet.put('2', 2);
        Alphabet.put('3', 3);
        Alphabet.put('4', 4);
        Alphabet.put('5', 5);
        Alphabet.put('6', 6);
        Alphabet.put('7', 7);
        Alphabet.put('8', 8);
        Alphabet.put('9', 9);
    }


    /**
     * Checks a container number against its check digit.
     *
     * @param ContainerNumber container number, characters outside of A..Z and 0..9 are ignored
     * @return true if the number has 11 characters and a matching check digit
     */
    public boolean Check(String ContainerNumber) {
        String CleanedCon;
        // Doubles are exact here. The largest possible sum is 38 * 1023 = 38874.
        double Sum;
        double CheckNumberByAlgorithm;

        if (ContainerNumber == null) {
            return false;
        }

        CleanedCon = CleanConNumberString(ContainerNumber);

        if (CleanedCon.length() != 11) {
            return false;
        }

        Sum = GetSumm(CleanedCon);

        // This computes Sum mod 11.
        CheckNumberByAlgorithm = Sum - Math.floor(Sum / 11) * 11;

        // A remainder of 10 maps to check digit 0. A trailing 0 therefore accepts both remainder 0
        // and remainder 10.
        if (CheckNumberByAlgorithm == 10) {
            CheckNumberByAlgorithm = 0;
        }

        if (CheckNumberByAlgorithm != GetCheckNumber(CleanedCon)) {
            return false;
        }

        return true;

    }

    /**
     * Removes all characters that are not part of the alphabet.
     *
     * @param OriginalCon the entered container number
     * @return the upper case container number without other characters
     */
    private String CleanConNumberString(String OriginalCon) {
        char MyChar;
        String CleanStringOuter;
        // Upper-casing is done first because the alphabet only holds upper-case letters.
        CleanStringOuter = OriginalCon.toUpperCase();
        for (int iCount = 0; iCount < CleanStringOuter.length(); iCount++) {
            MyChar = CleanStringOuter.charAt(iCount);
            if (!Alphabet.containsKey(MyChar)) {
                // replace removes every occurrence of the character at once, not just the one at
                // this position.
                CleanStringOuter = CleanStringOuter.replace(MyChar + "", "");
                // the next character has moved to the current position
                iCount--;
            }
        }
        return CleanStringOuter;
    }


    /**
     * Reads the check digit, the last character of the container number.
     *
     * @param ContainerNumber the cleaned container number
     * @return the check digit, or 11 if there is none
     *
     */
    private static int GetCheckNumber(String ContainerNumber) {
        char SearchChar;
        if (ContainerNumber.length() > 1) {
            SearchChar = ContainerNumber.charAt(ContainerNumber.length() - 1);
            try {
                // A letter in the last position fails to parse and yields 11.
                return Integer.parseInt(SearchChar + "");
            }
            catch (Exception e) {
                return 11; // never matches a computed check digit
            }
        } else {
            return 11; // never matches a computed check digit
        }

    }

    private double GetSumm(String CleanedCon) {
        char SearchChar;
        double Summ = 0;
        if (CleanedCon.length() > 1) {
            // The last character is the check digit, so it is excluded from the sum.
            for (int i = 0; i < CleanedCon.length() - 1; i++) {
                SearchChar = CleanedCon.charAt(i);
                // Position i is weighted by 2^i. The first character has weight 1 and the tenth
                // has weight 512.
                Summ += (Alphabet.containsKey(SearchChar) ? Alphabet.get(SearchChar) : 0) * Math.pow(2, i);
            }
        }

        return Summ;
    }

}
