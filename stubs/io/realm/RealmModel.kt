// Stands in for Realm Java's io.realm.RealmModel: the interface that marks a model class
// (together with @RealmClass); every model class gets its own table in the in-memory store.
package io.realm

interface RealmModel
