/*
 * Holds the name of the application a launch starts; FTALaunch extends it to carry a document URL.
 */
package com.pelvaro.wing.core.mpssource;

/** How a published application is launched. */
public class MPSLaunch {
    private final String applicationName;

    public MPSLaunch(String applicationName) {
        this.applicationName = applicationName;
    }

    public String getApplicationName() {
        return this.applicationName;
    }
}
