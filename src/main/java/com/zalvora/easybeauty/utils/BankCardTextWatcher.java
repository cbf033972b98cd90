/*
 * TextWatcher that regroups an EditText's text into blocks of four after every edit and keeps the
 * cursor after the same character. bind is the only way to create one and attaches it to the
 * field.
 */
package com.zalvora.easybeauty.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Shows a bank card number in groups of four digits, e.g. "6222 0200 1234 5678". Readers strip
 * the spaces again.
 */
public class BankCardTextWatcher implements TextWatcher {

    private final EditText editText;
    /**
     * True while this watcher rewrites the text itself. The replace fires afterTextChanged again,
     * and this flag makes that nested call return at once.
     */
    private boolean formatting;

    private BankCardTextWatcher(EditText editText) {
        this.editText = editText;
    }

    public static void bind(EditText editText) {
        editText.addTextChangedListener(new BankCardTextWatcher(editText));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            return;
        }
        // Only spaces are removed; any other character stays and counts toward the groups.
        String digits = s.toString().replace(" ", "");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                sb.append(' ');
            }
            sb.append(digits.charAt(i));
        }
        String formatted = sb.toString();
        // Nothing is rewritten when the text is already grouped.
        if (!formatted.equals(s.toString())) {
            formatting = true;
            int cursor = editText.getSelectionEnd();
            // Keeps the cursor after the same digit: count the digits before it.
            int digitsBefore = 0;
            for (int i = 0; i < Math.min(cursor, s.length()); i++) {
                if (s.charAt(i) != ' ') {
                    digitsBefore++;
                }
            }
            s.replace(0, s.length(), formatted);
            // Maps the character count back to a position, adding one space per full group before
            // it. Typing the fifth digit of 62220 gives digitsBefore 5 and pos 5 + 4/4 = 6, right
            // after "6222 0". Deleting back to 6222 gives 4 + 3/4 = 4.
            int pos = digitsBefore + (digitsBefore > 0 ? (digitsBefore - 1) / 4 : 0);
            editText.setSelection(Math.min(pos, s.length()));
            formatting = false;
        }
    }
}
