/*
 * Pairs the resources a query found with its status; empty() yields no resources with SUCCESS
 * status.
 */
package com.pelvaro.wing.core;

public class QueryResult {
    private final Resource[] resources;
    private final QueryStatus status;

    public QueryResult(Resource[] resources, QueryStatus status) {
        // The array is kept and later returned as given, so changes to it by the caller show
        // through getResources.
        this.resources = resources;
        this.status = status;
    }

    public static QueryResult empty() {
        return new QueryResult(new Resource[0], QueryStatus.SUCCESS);
    }

    public Resource[] getResources() {
        return this.resources;
    }

    public QueryStatus getStatus() {
        return this.status;
    }
}
