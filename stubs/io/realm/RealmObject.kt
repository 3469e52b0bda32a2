// Stands in for Realm Java's io.realm.RealmObject: the base class that marks a model class. It
// declares no fields, so the models' own fields are all that the store and Gson see.
package io.realm

abstract class RealmObject : RealmModel
