package com.pelvaro.wing.core;

/** A provider that rewrites what another provider, its source, returns. */
public interface Transformer extends Provider {
    Provider getSource();

    void setSource(Provider p);
}
