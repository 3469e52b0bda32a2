// Stands in for Realm Java's io.realm.annotations.RealmClass: marks a class implementing
// RealmModel as a model class of the store.
package io.realm.annotations

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class RealmClass
