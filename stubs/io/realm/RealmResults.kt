// Stands in for Realm Java's io.realm.RealmResults: the rows a query found, as a List of the
// stored objects themselves (taken when the query ran, not kept up to date afterwards).
package io.realm

class RealmResults<E> internal constructor(private val rows: List<E>) : AbstractList<E>() {

    override val size: Int
        get() = rows.size

    override fun get(index: Int): E = rows[index]

    /** Sets the boolean field on every row; only inside a write transaction. */
    fun setBoolean(fieldName: String, value: Boolean) {
        Realm.checkInTransaction()
        synchronized(Realm.lock) {
            for (row in rows) {
                Realm.field(row!!.javaClass, fieldName, RealmQuery.BOOLEANS).set(row, value)
            }
        }
    }
}
