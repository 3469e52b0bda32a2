/*
 * Empty marker type that presenter contracts such as ChangePasswordPresenter extend.
 */
package com.syrovik.mvp.base

interface BasePresenter
