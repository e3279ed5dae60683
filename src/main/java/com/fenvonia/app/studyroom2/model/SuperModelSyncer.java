/*
 * Class with only an empty constructor and no state or behaviour.
 */
package com.fenvonia.app.studyroom2.model;

public class SuperModelSyncer {
    public SuperModelSyncer() {
    }
}
