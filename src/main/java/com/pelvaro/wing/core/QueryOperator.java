/*
 * The single operator a QueryRule can hold; matching tests values for equality.
 */
package com.pelvaro.wing.core;

public enum QueryOperator {
    HAS_VALUE
}
