/*
 * Declares an empty class with no properties or methods.
 */
package com.dramebex.mnjdigital.util.rxbus

class RxEvent
