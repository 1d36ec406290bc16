package com.pelvaro.wing.core;

import com.pelvaro.wing.AccessTokenException;
import com.pelvaro.wing.Component;
import com.pelvaro.wing.SourceIOException;

/** A source of resources; the library's caller hands its own in. */
public interface Provider extends Component {
    QueryResult findResources(Query query, Context context)
            throws AccessTokenException, SourceIOException;
}
