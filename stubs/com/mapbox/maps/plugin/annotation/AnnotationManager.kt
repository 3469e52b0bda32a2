// Stand-in for the Mapbox Maps SDK v11's AnnotationManager (com.mapbox.maps.plugin.annotation): keeps
// the annotations it has created until they are deleted.
package com.mapbox.maps.plugin.annotation

abstract class AnnotationManager<T, O> internal constructor(val annotationConfig: AnnotationConfig?) {

    private val created = mutableListOf<T>()

    val annotations: List<T> get() = created

    fun create(option: O): T = annotationFor(option).also { created.add(it) }

    /** Deletes an annotation of this manager; one of another manager stays. */
    fun delete(annotation: T) {
        created.remove(annotation)
    }

    protected abstract fun annotationFor(option: O): T
}
