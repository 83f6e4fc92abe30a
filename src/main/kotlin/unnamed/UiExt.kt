package unnamed

import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * Replaces the first element matching [predicate] with the result of [transform], keeping its position.
 */
inline fun <T> SnapshotStateList<T>.updateElement(
    predicate: (T) -> Boolean,
    transform: (T) -> T
) {
    // No match leaves the list unchanged.
    find(predicate)?.let {
        val index = indexOf(it)
        // Inserting back at the same index keeps the element's position.
        removeAt(index)
        add(index, transform(it))
    }
}
