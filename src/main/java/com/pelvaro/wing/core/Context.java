/*
 * Per-call context passed to findResources; it declares no members.
 */
package com.pelvaro.wing.core;

public class Context {
}
