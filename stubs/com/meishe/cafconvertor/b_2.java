// Stand-in for the Meishe CAF converter (part of the native Meishe engine, not served by any registry);
// the project calls it by these minified names. A rate given as numerator / denominator.
package com.meishe.cafconvertor;

public class b_2 {
    public final int num;
    public final int den;

    public b_2(int num, int den) {
        this.num = num;
        this.den = den;
    }
}
