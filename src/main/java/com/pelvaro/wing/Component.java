/*
 * Common contract for library parts: description, version, revision, vendor, child components and
 * disposal.
 */
package com.pelvaro.wing;

public interface Component {
    String getComponentDescription();

    int getComponentVersionMajor();

    int getComponentVersionMinor();

    long getComponentRevision();

    String getComponentVendor();

    Component[] getChildComponents();

    void dispose();
}
