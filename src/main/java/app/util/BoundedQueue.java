/*
 * Keeps at most a fixed number of elements in first-in-first-out order by wrapping a LinkedList
 * and passing every Queue operation through to it. Only offer enforces the limit, and add and
 * addAll both go through offer, so every insertion through this class drops the oldest element
 * (the head) when the queue is full. Reads, removals and iteration go straight to the wrapped
 * list. That list is also exposed through the public field and getQueue, and inserting through
 * that reference bypasses the limit.
 */
package app.util;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

/**
 *
 * 有上限的队列
 *
 */
public class BoundedQueue<E> implements Queue<E> {
    public Queue<E> queue;
    public int capacity;

    public BoundedQueue(int capacity) {
        queue = new LinkedList<>();
        this.capacity = capacity;
    }

    public int getCapacity() {
        return capacity;
    }

    @Override
    public boolean add(E object) {
        return offer(object);
    }

    @Override
    public boolean addAll(Collection<? extends E> collection) {
        // Reports true if at least one element was inserted. Elements are offered one by one, so
        // with capacity 2, adding [a, b, c] to an empty queue leaves only [b, c].
        boolean changed = false;
        for (E object : collection) {
            changed |= offer(object);
        }
        return changed;
    }

    public Queue<E> getQueue(){
        return queue;
    }
    @Override
    public void clear() {
        queue.clear();
    }

    @Override
    public boolean contains(Object object) {
        return queue.contains(object);
    }

    @Override
    public boolean containsAll(Collection<?> collection) {
        return queue.containsAll(collection);
    }

    @Override
    public E element() {
        return queue.element();
    }

    @Override
    public boolean isEmpty() {
        return queue.size() == 0;
    }

    @Override
    public Iterator<E> iterator() {
        return queue.iterator();
    }

    @Override
    public boolean offer(E object) {
        // At or over capacity the head is dropped first: capacity 3 holding [a, b, c] followed by
        // offer(d) gives [b, c, d].
        if (queue.size() >= capacity) {
            queue.poll();
        }
        return queue.offer(object);
    }

    @Override
    public E peek() {
        return queue.peek();
    }

    @Override
    public E poll() {
        return queue.poll();
    }

    @Override
    public E remove() {
        return queue.remove();
    }

    @Override
    public boolean removeAll(Collection<?> collection) {
        return queue.removeAll(collection);
    }

    @Override
    public boolean retainAll(Collection<?> collection) {
        return queue.retainAll(collection);
    }

    @Override
    public int size() {
        return queue.size();
    }

    @Override
    public Object[] toArray() {
        return queue.toArray();
    }

    @Override
    public boolean remove(Object object) {
        return queue.remove(object);
    }

    @Override
    public <T> T[] toArray(T[] array) {
        return queue.toArray(array);
    }
}
