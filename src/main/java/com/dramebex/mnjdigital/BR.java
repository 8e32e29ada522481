/*
 * Holds a single binding variable id, _all, set to zero.
 */
package com.dramebex.mnjdigital;

public class BR {
    public static final int _all = 0;

    public BR() {
    }
}
