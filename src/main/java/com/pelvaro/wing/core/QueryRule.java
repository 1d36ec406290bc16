package com.pelvaro.wing.core;

public class QueryRule {
    private final String attribute;
    private final QueryOperator operator;
    private final Object value;

    public QueryRule(String attribute, QueryOperator operator, Object value) {
        this.attribute = attribute;
        this.operator = operator;
        this.value = value;
    }

    /** HAS_VALUE, the only operator: one of the resource's values of the attribute equals the value. */
    public boolean matches(Resource r) {
        Object[] values = r.getAttributeValues(this.attribute);
        if (values == null) {
            return false;
        }
        for (int i=0; i < values.length; i++) {
            if (this.value.equals(values[i])) {
                return true;
            }
        }
        return false;
    }
}
