/*
 * Wraps the outcome of a load as a string state plus optional data, exception and metadata. Each
 * factory fills only the fields that match its state.
 */
package com.soldatra.android.injection.module

/**
 * The plain constructor accepts any combination. For example, DataLoadState<List<X>>() is initial
 * with every field null.
 */
class DataLoadState<T> constructor(
  val state: String = State.initial,
  val meta: Any? = null,
  val data: T? = null,
  val exception: Exception? = null
) {

  object State {
    const val empty = "DataLoadState.State.empty"
    const val initial = "DataLoadState.State.initial"
    const val loading = "DataLoadState.State.loading"
    const val loaded = "DataLoadState.State.loaded"
    const val error = "DataLoadState.State.error"
  }

  companion object {
    fun <T> loaded(data: T): DataLoadState<T> = DataLoadState(data = data, state = State.loaded)
    fun <T> error(exception: Exception, meta: Any? = null): DataLoadState<T> = DataLoadState(exception = exception, state = State.error, meta = meta)
  }
}
