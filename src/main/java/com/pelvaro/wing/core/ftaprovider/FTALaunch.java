package com.pelvaro.wing.core.ftaprovider;

import com.pelvaro.wing.core.mpssource.MPSLaunch;

/** Launches the player's application and carries the document's URL for it. */
public class FTALaunch extends MPSLaunch {
    private final String accessURL;

    public FTALaunch(MPSLaunch player, String accessURL) {
        super(player.getApplicationName());
        this.accessURL = accessURL;
    }

    public String getAccessURL() {
        return this.accessURL;
    }
}
