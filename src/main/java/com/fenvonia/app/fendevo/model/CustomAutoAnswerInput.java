/*
 * Serializable bean that carries an auto-answer search result, a command id, a list-footer flag
 * and a list type. Every field starts as null or false until its setter runs, and none is
 * validated.
 */
package com.fenvonia.app.fendevo.model;

import com.fendevo.autoanswer.model.FendevoSearchResult;
import com.fenvonia.api.api.model.CubeEnums;

import java.io.Serializable;

/**
 * To serialize an instance, a non-null FendevoSearchResult must itself be serializable, or writing
 * it throws NotSerializableException; the enum field is always serializable.
 */
public class CustomAutoAnswerInput implements Serializable {
    private FendevoSearchResult cubeFendevoSearch;
    /**
     * The field is named commandId, but its accessors use the spelling CommandID.
     */
    private String commandId;

    /**
     * A primitive, so it reads as false, never null, until it is set.
     */
    private boolean listFooterType;
    /**
     * Null until setAutoAnswerListType runs, so readers must handle a missing type.
     */
    private CubeEnums.AutoAnswerListType autoAnswerListType;

    public FendevoSearchResult getCubeFendevoSearch() {
        return cubeFendevoSearch;
    }

    public void setCubeFendevoSearch(FendevoSearchResult cubeFendevoSearch) {
        this.cubeFendevoSearch = cubeFendevoSearch;
    }

    public String getCommandID() {
        return commandId;
    }

    public void setCommandID(String commandID) {
        this.commandId = commandID;
    }

    public boolean isListFooterType() {
        return listFooterType;
    }

    public void setListFooterType(boolean listFooterType) {
        this.listFooterType = listFooterType;
    }

    public CubeEnums.AutoAnswerListType getAutoAnswerListType() {
        return autoAnswerListType;
    }

    public void setAutoAnswerListType(CubeEnums.AutoAnswerListType autoAnswerListType) {
        this.autoAnswerListType = autoAnswerListType;
    }
}
