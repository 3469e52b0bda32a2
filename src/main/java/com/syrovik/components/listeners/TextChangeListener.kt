package com.syrovik.components.listeners

import android.text.Editable
import android.text.TextWatcher
import com.google.android.material.textfield.TextInputLayout

class TextChangeListener(private val target: TextInputLayout) : TextWatcher {
    override fun afterTextChanged(editable: Editable) {}
    override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}
    /**
     * Every text change, typed or set in code, clears the target layout's error message.
     */
    override fun onTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {
        this.target.error = null
    }
}
