/*
 * Checked exception that Provider.findResources declares it may throw.
 */
package com.pelvaro.wing;

public class AccessTokenException extends Exception {
}
