/*
 * Identifies an integer range by its low and high bounds, for use as a hash key and in toString.
 * The owning TimeScale is stored but plays no part in equality or hashing.
 */
package com.brabeza.chart;

@SuppressWarnings("unused")
class RangeKey {
    private Integer low;
    private Integer high;
    /**
     * Kept for reference only. Two keys with equal bounds but different owners are equal.
     */
    final TimeScale owner;

    private RangeKey(TimeScale owner, Integer lowBound, Integer upBound) {
        this.owner = owner;
        low = lowBound;
        high = upBound;
    }

    @Override
    public String toString() {
        return strings[0] + low + strings[1] + high;
    }

    @Override
    public boolean equals(Object key) {
        // Equality compares only the two bounds, which keeps it consistent with hashCode.
        RangeKey x = (RangeKey) key;
        return low.equals(x.low) && high.equals(x.high);
    }

    @Override
    public int hashCode() {
        // Integer hash codes are their values, so low 2 and high 5 give 31 * 2 + 5 = 67.
        return 31 * low.hashCode() + high.hashCode();
    }

    static Integer getLow(RangeKey key) {
        return key.low;
    }

    static Integer getHigh(RangeKey key) {
        return key.high;
    }

    /**
     * The marker argument is not stored. Only the owner and the bounds are kept.
     */
    RangeKey(TimeScale timeline, Integer lowBound, Integer upBound, Marker marker) {
        this(timeline, lowBound, upBound);
    }

    private static final String[] strings = {
            (decodeString("".toCharArray())),
            (decodeString("".toCharArray()))
    };

    // decodes the string constants: xor each character with a key cycling over five values
    private static String decodeString(char[] s) {
        for (int i = 0; i < s.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 72;
                    break;
                case 1:
                    key = 34;
                    break;
                case 2:
                    key = 47;
                    break;
                case 3:
                    key = 39;
                    break;
                default:
                    key = 19;
                    break;
            }
            s[i] = (char) (s[i] ^ key);
        }
        return new String(s).intern();
    }
}
