// Stands in for Realm Java's io.realm.RealmList: a model's list field, of strings or of other
// models. A plain mutable list, so Gson can create and fill it through its no-arg constructor;
// the store keeps its model elements in their own tables.
package io.realm

class RealmList<E> : ArrayList<E>()
