// Stand-in for the maker's MVVM base library (not served): random figures for the tips and gauge.
package com.yuanju.common.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class MathUtils {

    /** A random number in [min, max], rounded to scale decimals. */
    public static BigDecimal makeRandom(float max, float min, int scale) {
        return BigDecimal.valueOf(min + Math.random() * (max - min)).setScale(scale, RoundingMode.HALF_UP);
    }
}
