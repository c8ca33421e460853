/*
 * Names the search input events, from entering a query to progress stopping.
 */
package com.norrelio.search;

public enum SearchEvent {

    SEARCH_ENTER,
    SEARCH_QUERY_CHANGED,
    SEARCH_CLEAR,
    SEARCH_IN_PROGRESS,
    SEARCH_PROGRESS_STOP

}
