package com.pelvaro.wing.core;

/** Query statuses in rising precedence. */
public enum QueryStatus {
    SUCCESS, PARTIAL, FAILED;

    public boolean isHigherPrecedenceThan(QueryStatus other) {
        return compareTo(other) > 0;
    }
}
