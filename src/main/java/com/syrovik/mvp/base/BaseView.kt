/*
 * View contract where presenter injection is required and the loading and error callbacks default
 * to no-ops.
 */
package com.syrovik.mvp.base

interface BaseView<T> {

    fun setPresenter(presenter: T)

    fun onShowLoading(content: Int) {}

    fun onDismissLoading() {}

    fun onShowError(content: Int, title: Int) {}
}
