package c.a.a

/** The bound of annotation [e]'s type parameter. */
interface b<T>
