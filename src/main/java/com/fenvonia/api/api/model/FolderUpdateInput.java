/*
 * Holds the scope, thumbnail and title of a folder update as plain public fields.
 */
package com.fenvonia.api.api.model;

import java.io.Serializable;

public class FolderUpdateInput implements Serializable {
    public CubeEnums.Scope scope;
    public String thumbnail;
    public String title;
}
