// Stands in for Realm Java's io.realm.RealmQuery: conditions on the fields of one model class,
// ANDed unless joined by or(), nested with beginGroup()/endGroup(), run over that class's table
// when findAll, findFirst or count is called. A malformed query (an or() or and() without a
// condition on both sides, unbalanced groups) throws there, as the real one does.
package io.realm

import java.lang.reflect.Field

class RealmQuery<E : RealmModel> internal constructor(private val clazz: Class<E>) {

    private enum class Token { OR, AND, BEGIN, END }

    /** Conditions ((row) -> Boolean) and Tokens, in the order they were added. */
    private val parts = ArrayList<Any>()
    private var position = 0

    fun equalTo(fieldName: String, value: String?, casing: Case = Case.SENSITIVE): RealmQuery<E> =
        condition(fieldName, STRINGS) { it == value || it != null && value != null && casing.fold(it) == casing.fold(value) }

    fun equalTo(fieldName: String, value: Boolean): RealmQuery<E> =
        condition(fieldName, BOOLEANS) { it == value }

    fun equalTo(fieldName: String, value: Int): RealmQuery<E> =
        condition(fieldName, NUMBERS) { (it as Number?)?.toDouble() == value.toDouble() }

    fun equalTo(fieldName: String, value: Double): RealmQuery<E> =
        condition(fieldName, NUMBERS) { (it as Number?)?.toDouble() == value }

    /** Matches rows whose field is one of the values; with no values it matches nothing. */
    fun `in`(fieldName: String, values: Array<String>): RealmQuery<E> =
        condition(fieldName, STRINGS) { it in values }

    fun contains(fieldName: String, value: String, casing: Case = Case.SENSITIVE): RealmQuery<E> =
        condition(fieldName, STRINGS) { it != null && casing.fold(it as String).contains(casing.fold(value)) }

    fun or(): RealmQuery<E> = add(Token.OR)

    fun and(): RealmQuery<E> = add(Token.AND)

    fun beginGroup(): RealmQuery<E> = add(Token.BEGIN)

    fun endGroup(): RealmQuery<E> = add(Token.END)

    fun findAll(): RealmResults<E> {
        val matches = matcher()
        return RealmResults(synchronized(Realm.lock) { rows().filter(matches) })
    }

    fun findFirst(): E? {
        val matches = matcher()
        return synchronized(Realm.lock) { rows().firstOrNull(matches) }
    }

    fun count(): Long = findAll().size.toLong()

    @Suppress("UNCHECKED_CAST")
    private fun rows(): List<E> = Realm.tables[clazz].orEmpty() as List<E>

    private fun add(part: Any): RealmQuery<E> {
        parts.add(part)
        return this
    }

    private fun condition(fieldName: String, types: List<Class<*>>, test: (Any?) -> Boolean): RealmQuery<E> {
        val field: Field = Realm.field(clazz, fieldName, types)
        return add { row: Any -> test(field.get(row)) }
    }

    private fun Case.fold(text: Any): String = if (this == Case.INSENSITIVE) (text as String).lowercase() else text as String

    /** Parses the parts: alternatives joined by OR, each a run of terms (AND between them optional). */
    private fun matcher(): (E) -> Boolean {
        if (parts.isEmpty()) return { true }
        position = 0
        val matches = alternatives()
        if (position != parts.size) malformed()
        return { row -> matches(row) }
    }

    private fun alternatives(): (Any) -> Boolean {
        val any = arrayListOf(terms())
        while (parts.getOrNull(position) == Token.OR) {
            position++
            any.add(terms())
        }
        return { row -> any.any { it(row) } }
    }

    private fun terms(): (Any) -> Boolean {
        val all = arrayListOf(term())
        while (position < parts.size && parts[position] != Token.OR && parts[position] != Token.END) {
            if (parts[position] == Token.AND) position++
            all.add(term())
        }
        return { row -> all.all { it(row) } }
    }

    @Suppress("UNCHECKED_CAST")
    private fun term(): (Any) -> Boolean = when (val part = parts.getOrNull(position++)) {
        Token.BEGIN -> alternatives().also { if (parts.getOrNull(position++) != Token.END) malformed() }
        is Function1<*, *> -> part as (Any) -> Boolean
        else -> malformed()
    }

    private fun malformed(): Nothing = throw IllegalArgumentException(
        "Invalid query on '${clazz.simpleName}': or(), and() and groups need a condition on each side."
    )

    internal companion object {
        private fun types(vararg kinds: kotlin.reflect.KClass<*>): List<Class<*>> =
            kinds.flatMap { listOfNotNull(it.javaObjectType, it.javaPrimitiveType) }

        val STRINGS = types(String::class)
        val BOOLEANS = types(Boolean::class)
        val NUMBERS = types(Int::class, Long::class, Short::class, Byte::class, Float::class, Double::class)
    }
}
