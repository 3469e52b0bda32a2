// Stands in for Realm Java's io.realm.Realm (the real one needs its bytecode transformer and
// Android-only native code). One in-memory store per process: a table (list of rows) per model
// class, rows are the model objects themselves, read and written by reflection on their fields.
// Write transaction state is kept per thread; a lock guards the tables.
package io.realm

import android.content.Context
import io.realm.annotations.PrimaryKey
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.util.Date
import java.util.IdentityHashMap
import java.util.concurrent.ConcurrentHashMap

class Realm private constructor() {

    val isInTransaction: Boolean
        get() = transaction.get() != null

    fun beginTransaction() {
        check(!isInTransaction) { "The Realm is already in a write transaction on this thread." }
        transaction.set(true)
    }

    fun commitTransaction() {
        checkInTransaction()
        transaction.remove()
    }

    fun <E : RealmModel> where(clazz: Class<E>): RealmQuery<E> = RealmQuery(clazz)

    /**
     * Stores a copy of the object and of the models it holds (in fields and RealmLists), each in its
     * own table; a row with the same primary key is updated in place. Returns the stored object.
     */
    fun <E : RealmModel> copyToRealmOrUpdate(obj: E): E = copyToRealmOrUpdate(listOf(obj))[0]

    fun <E : RealmModel> copyToRealmOrUpdate(objects: Iterable<E>): List<E> {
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
        val seen = IdentityHashMap<Any, Any>()
        @Suppress("UNCHECKED_CAST")
        return synchronized(lock) { (objects ?: emptyList()).map { copy(it, seen, false) as E } }
    }

    /** Empties the table of the class. */
    fun delete(clazz: Class<out RealmModel>) {
        checkInTransaction()
        synchronized(lock) { tables.remove(clazz) }
    }

    companion object {
        internal val lock = Any()
        internal val tables = HashMap<Class<*>, MutableList<RealmModel>>()
        private val transaction = ThreadLocal<Boolean>()
        private val fields = ConcurrentHashMap<Class<*>, List<Field>>()
        private val defaultInstance = Realm()
        @Volatile
        private var initialised = false

        fun init(context: Context) {
            initialised = true
        }

        fun getDefaultInstance(): Realm {
            check(initialised) { "Call Realm.init(Context) before Realm.getDefaultInstance()." }
            return defaultInstance
        }

        /** Throws as the real one does on a write outside a write transaction. */
        internal fun checkInTransaction() = transaction.get()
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
    }
}
