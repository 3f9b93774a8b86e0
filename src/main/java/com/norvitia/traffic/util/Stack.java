/*
 * A last-in-first-out stack over a LinkedList whose head is the top, so push, peek and pop each
 * touch only the first node.
 */
package com.norvitia.traffic.util;

import java.util.LinkedList;

public class Stack<T> {

    private LinkedList<T> stack;

    public Stack() {
        stack = new LinkedList<T>();
    }

    public void push(T elem) {
        stack.addFirst(elem);
    }

    public T peek() {
        // A null result means the stack is empty, but a pushed null also comes back as null.
        return isEmpty() ? null : stack.getFirst();
    }

    public T pop() {
        return isEmpty() ? null : stack.removeFirst();
    }

    public boolean isEmpty() {
        return stack.isEmpty();
    }

    public void clear() {
        stack.clear();
    }

}
