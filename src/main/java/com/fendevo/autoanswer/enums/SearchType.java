/*
 * Defines the search kinds; only one constant, FendevoSearch, exists here.
 */
package com.fendevo.autoanswer.enums;

public enum SearchType {
    FendevoSearch
}
