package com.zalvora.easybeauty.upgrade;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The digits of a password being typed on the key pad. Iteration runs from the first digit
 * pushed to the last, so joining them gives the entry. Each push and pop is reported to the
 * listener with the new size.
 */
public class PwdStack implements Iterable<String> {

    public interface StackChangedListener {
        /**
         * @param size   the count after the change
         * @param digit  the digit pushed or popped
         * @param isPush true for a push, false for a pop
         */
        void onChange(int size, Object digit, boolean isPush);
    }

    private final List<String> items = new ArrayList<>();
    private StackChangedListener listener;

    public void setStackChangedListener(StackChangedListener listener) {
        this.listener = listener;
    }

    public void push(String item) {
        items.add(item);
        if (listener != null) {
            listener.onChange(items.size(), item, true);
        }
    }

    /**
     * Removes the last digit. On an empty stack (delete pressed with nothing typed) this returns
     * null and reports nothing.
     */
    public String pop() {
        if (items.isEmpty()) {
            return null;
        }
        String item = items.remove(items.size() - 1);
        if (listener != null) {
            listener.onChange(items.size(), item, false);
        }
        return item;
    }

    public int size() {
        return items.size();
    }

    /**
     * Empties the stack without reporting; callers reset their display themselves.
     */
    public void clear() {
        items.clear();
    }

    @Override
    public Iterator<String> iterator() {
        return items.iterator();
    }
}
