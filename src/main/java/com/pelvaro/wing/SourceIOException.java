/*
 * Checked exception that Provider.findResources declares alongside AccessTokenException.
 */
package com.pelvaro.wing;

public class SourceIOException extends Exception {
}
