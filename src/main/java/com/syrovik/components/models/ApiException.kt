/*
 * Open exception type that carries, besides its message, an Int named translatedErrorId.
 */
package com.syrovik.components.models

open class ApiException(override val message: String?,
                        val translatedErrorId: Int) : Exception()
