// Stands in for Realm Java's io.realm.Realm (the real one needs its bytecode transformer and
// Android-only native code). One in-memory store per process: a table (list of rows) per model
// class, rows are the model objects themselves, read and written by reflection on their fields.
// Write transaction state is kept per thread; a lock guards the tables. As with the real one, each
// thread has its own instance, counted up by getDefaultInstance and down by close; at nought it is
// closed and unusable, and on another thread it throws. Rows read from it are plain objects, so
// they stay readable after close, where the real one's would throw.
package io.realm

import android.content.Context
import io.realm.annotations.PrimaryKey
import java.io.Closeable
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.util.Date
import java.util.IdentityHashMap
import java.util.concurrent.ConcurrentHashMap

class Realm private constructor() : Closeable {

    private val thread = Thread.currentThread()
    private var references = 1

    val isClosed: Boolean
        get() = references == 0

    val isInTransaction: Boolean
        get() = checkUsable().let { transaction.get() != null }

    fun beginTransaction() {
        check(!isInTransaction) { "The Realm is already in a write transaction on this thread." }
        transaction.set(synchronized(lock) { saveTables() })
    }

    fun commitTransaction() {
        checkUsable()
        checkInTransaction()
        transaction.remove()
    }

    /** Discards every change made since beginTransaction. */
    fun cancelTransaction() {
        val saved = checkInTransaction()
        synchronized(lock) { restoreTables(saved) }
        transaction.remove()
    }

    /** Gives back one getDefaultInstance; the last one closes the instance, discarding an open write. */
    override fun close() {
        checkThread()
        if (references == 0) return
        if (--references == 0) {
            if (transaction.get() != null) cancelTransaction()
            instances.remove()
        }
    }

    fun <E : RealmModel> where(clazz: Class<E>): RealmQuery<E> = checkUsable().let { RealmQuery(clazz) }

    /**
     * Stores a copy of the object and of the models it holds (in fields and RealmLists), each in its
     * own table; a row with the same primary key is updated in place. Returns the stored object.
     */
    fun <E : RealmModel> copyToRealmOrUpdate(obj: E): E = copyToRealmOrUpdate(listOf(obj))[0]

    fun <E : RealmModel> copyToRealmOrUpdate(objects: Iterable<E>): List<E> {
        checkUsable()
        checkInTransaction()
        val seen = IdentityHashMap<Any, Any>()
        return synchronized(lock) {
            objects.map { obj ->
                requireNotNull(primaryKey(obj.javaClass)) {
                    "A model without a @PrimaryKey cannot be updated: ${obj.javaClass.simpleName}"
                }
                @Suppress("UNCHECKED_CAST")
                copy(obj, seen, true) as E
            }
        }
    }

    /** A detached deep copy: later changes to it do not reach the store. */
    fun <E : RealmModel> copyFromRealm(obj: E): E = copyFromRealm(listOf(obj))[0]

    fun <E : RealmModel> copyFromRealm(objects: Iterable<E>?): List<E> {
        checkUsable()
        val seen = IdentityHashMap<Any, Any>()
        @Suppress("UNCHECKED_CAST")
        return synchronized(lock) { (objects ?: emptyList()).map { copy(it, seen, false) as E } }
    }

    /** Empties the table of the class. */
    fun delete(clazz: Class<out RealmModel>) {
        checkUsable()
        checkInTransaction()
        synchronized(lock) { tables.remove(clazz) }
    }

    private fun checkThread() = check(Thread.currentThread() == thread) {
        "Realm access from incorrect thread. Realm objects can only be accessed on the thread they were created."
    }

    private fun checkUsable() {
        checkThread()
        check(references > 0) { "This Realm instance has already been closed, making it unusable." }
    }

    internal class SavedTables(
        val tables: Map<Class<*>, List<RealmModel>>,
        val rows: IdentityHashMap<Any, List<Any?>>,
        val lists: IdentityHashMap<RealmList<Any?>, List<Any?>>
    )

    companion object {
        internal val lock = Any()
        internal val tables = HashMap<Class<*>, MutableList<RealmModel>>()
        private val transaction = ThreadLocal<SavedTables>()
        private val instances = ThreadLocal<Realm>()
        private val fields = ConcurrentHashMap<Class<*>, List<Field>>()
        @Volatile
        private var initialised = false

        fun init(context: Context) {
            initialised = true
        }

        fun getDefaultInstance(): Realm {
            check(initialised) { "Call Realm.init(Context) before Realm.getDefaultInstance()." }
            return instances.get()?.apply { references++ } ?: Realm().also { instances.set(it) }
        }

        /** Throws as the real one does on a write outside a write transaction. */
        internal fun checkInTransaction(): SavedTables = transaction.get()
            ?: throw IllegalStateException("Cannot modify managed objects outside of a write transaction.")

        internal fun fieldsOf(type: Class<*>): List<Field> = fields.getOrPut(type) {
            generateSequence(type) { it.superclass }
                .takeWhile { it != Any::class.java && it != RealmObject::class.java }
                .flatMap { it.declaredFields.asSequence() }
                .filter { !Modifier.isStatic(it.modifiers) && !it.isSynthetic }
                .onEach { it.isAccessible = true }
                .toList()
        }

        /** The model's field of that name, whose type must be one of the given ones. */
        internal fun field(type: Class<*>, name: String, types: List<Class<*>>): Field {
            val field = fieldsOf(type).firstOrNull { it.name == name }
                ?: throw IllegalArgumentException("Field '$name' not found in class '${type.simpleName}'.")
            require(field.type in types) {
                "Field '$name' of class '${type.simpleName}' is of type '${field.type.simpleName}'."
            }
            return field
        }

        private fun primaryKey(type: Class<*>): Field? =
            fieldsOf(type).firstOrNull { it.isAnnotationPresent(PrimaryKey::class.java) }

        /**
         * Copies a model with the models it holds: into the store when [save] (a row with the same
         * primary key is updated, a stored object is kept as it is), else into detached objects.
         */
        private fun copy(obj: RealmModel, seen: IdentityHashMap<Any, Any>, save: Boolean): RealmModel {
            seen[obj]?.let { return it as RealmModel }
            val type = obj.javaClass
            val table = if (save) tables.getOrPut(type) { ArrayList() } else null
            if (table != null && table.any { it === obj }) return obj
            val key = if (table != null) primaryKey(type) else null
            val target = table?.firstOrNull { key != null && key.get(it) == key.get(obj) }
                ?: type.getDeclaredConstructor().newInstance().also { table?.add(it) }
            seen[obj] = target
            for (field in fieldsOf(type)) {
                field.set(target, copyValue(field.get(obj), field.get(target), seen, save))
            }
            return target
        }

        private fun copyValue(value: Any?, old: Any?, seen: IdentityHashMap<Any, Any>, save: Boolean): Any? =
            when (value) {
                is RealmModel -> copy(value, seen, save)
                is RealmList<*> -> {
                    val items = value.map { copyValue(it, null, seen, save) }
                    @Suppress("UNCHECKED_CAST")
                    ((old as? RealmList<Any?>) ?: RealmList()).apply { clear(); addAll(items) }
                }
                is Date -> Date(value.time)
                else -> value
            }

        /** What cancelTransaction brings back: the rows of each table, their fields and lists. */
        private fun saveTables(): SavedTables {
            val rows = IdentityHashMap<Any, List<Any?>>()
            val lists = IdentityHashMap<RealmList<Any?>, List<Any?>>()
            for (row in tables.values.flatten()) {
                rows[row] = fieldsOf(row.javaClass).map { field ->
                    field.get(row).also {
                        @Suppress("UNCHECKED_CAST")
                        if (it is RealmList<*>) lists[it as RealmList<Any?>] = ArrayList(it)
                    }
                }
            }
            return SavedTables(tables.mapValues { ArrayList(it.value) }, rows, lists)
        }

        private fun restoreTables(saved: SavedTables) {
            tables.clear()
            saved.tables.forEach { (type, rows) -> tables[type] = ArrayList(rows) }
            saved.rows.forEach { (row, values) ->
                fieldsOf(row.javaClass).forEachIndexed { i, field -> field.set(row, values[i]) }
            }
            saved.lists.forEach { (list, items) -> list.clear(); list.addAll(items) }
        }
    }
}
