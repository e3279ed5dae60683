/*
 * Base class holding the SuperModel and fixed id that subclasses such as SMProgram share.
 */
package com.fenvonia.app.studyroom2.model;

public class SModelAbstract {
    public final SuperModel mModel;
    public final String Id;

    public SModelAbstract(SuperModel model, String id) {
        mModel = model;
        Id = id;
    }
}
