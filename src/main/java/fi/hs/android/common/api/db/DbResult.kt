/*
 * Outcome of a database read: Success carries a value, and the Failure subclasses describe why no
 * value is available. Every case carries a reload callback that takes a withRefreshing flag. map
 * transforms only successes and passes that callback along.
 */
package fi.hs.android.common.api.db

sealed class DbResult<out T> {

    abstract val reload: (withRefreshing: Boolean) -> Unit

    abstract fun <U> map(mapping: (T) -> U): DbResult<U>

    data class Success<out T>(
        val value: T,
        override val reload: (withRefreshing: Boolean) -> Unit
    ) : DbResult<T>() {

        // Keeps the original reload, so reloading a mapped result calls the same callback as the
        // source.
        override fun <U> map(mapping: (T) -> U): Success<U> = Success(mapping(value), reload)

        // Equality ignores the reload callback.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as Success<*>
            return value == other.value
        }

        // Matches equals by hashing only value; a null value hashes to 0.
        override fun hashCode(): Int = value?.hashCode() ?: 0
    }

    sealed class Failure(
        override val reload: (withRefreshing: Boolean) -> Unit
    ) : DbResult<Nothing>() {

        override fun <U> map(mapping: (Nothing) -> U): Failure = this

        class NoDataError(reload: (withRefreshing: Boolean) -> Unit) : Failure(reload)

        class NetworkError(
            val message: String,
            reload: (withRefreshing: Boolean) -> Unit
        ) : Failure(reload) {
            override fun toString(): String = "NetworkError[$message]"
        }

        class ParseError(reload: (withRefreshing: Boolean) -> Unit) : Failure(reload)

        /**
         * NotReady, NoUrl and MissingParameter get a no-op reload, so calling reload on them does
         * nothing.
         */
        object NotReady : Failure({})

        object NoUrl : Failure({})

        class NoEntry(reload: (withRefreshing: Boolean) -> Unit) : Failure(reload)

        data class MissingParameter(val parameter: String) : Failure({})
    }
}
