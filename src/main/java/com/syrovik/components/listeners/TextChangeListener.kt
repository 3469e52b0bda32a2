/*
 * TextWatcher that clears the error shown on a TextInputLayout as soon as its text changes.
 */
package com.syrovik.components.listeners

import android.text.Editable
import android.text.TextWatcher
import com.google.android.material.textfield.TextInputLayout

class TextChangeListener(private val target: TextInputLayout) : TextWatcher {
    override fun afterTextChanged(editable: Editable) {}
    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
    /**
     * Runs on every text change, including one made in code, so an error set by validation stays
     * visible only until the next edit.
     */
    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        this.target.error = null
    }
}
