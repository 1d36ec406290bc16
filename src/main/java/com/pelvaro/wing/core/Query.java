package com.pelvaro.wing.core;

import java.util.ArrayList;
import java.util.List;

public class Query {
    private final List<QueryRule> rules = new ArrayList<QueryRule>();

    public void addRule(QueryRule rule) {
        this.rules.add(rule);
    }

    /** True when all rules match; a query with no rules matches every resource. */
    public boolean matches(Resource r) {
        for (int i=0; i < this.rules.size(); i++) {
            if (!this.rules.get(i).matches(r)) {
                return false;
            }
        }
        return true;
    }
}
