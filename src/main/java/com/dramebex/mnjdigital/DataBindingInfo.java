/*
 * Declares an empty public class with every compiler warning suppressed.
 */
package com.dramebex.mnjdigital;

@SuppressWarnings("all")
public class DataBindingInfo {
}
