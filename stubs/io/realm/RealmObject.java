/*
 * Stand-in for Realm's io.realm.RealmObject (the Realm database, not served by any registry): the base of objects
 * Realm stores. Nothing in the app opens a Realm, so it holds no storage of its own.
 */
package io.realm;

public abstract class RealmObject {
}
