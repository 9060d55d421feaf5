package c.a.a

/**
 * Source retention means the compiler discards it, so reflection never sees it.
 */
@Retention(AnnotationRetention.SOURCE)
@Repeatable
@Target(AnnotationTarget.CLASS, AnnotationTarget.PROPERTY)
annotation class e<T, P : b<in T>>
