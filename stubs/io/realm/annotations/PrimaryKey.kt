// Stands in for Realm Java's io.realm.annotations.PrimaryKey: marks the key field of a model; the
// store keeps one row per key value and copyToRealmOrUpdate replaces the row with the same key.
package io.realm.annotations

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class PrimaryKey
