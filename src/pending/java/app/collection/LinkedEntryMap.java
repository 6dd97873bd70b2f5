/*
 * Keeps key-value entries in a doubly linked list in insertion order. Lookups scan from head with
 * key.equals, so keys and values are expected to be non-null. append adds a node even when the key
 * is already present; only putIfAbsent checks first. Every iterator handed out is kept as a key of
 * the weak listeners map, and remove notifies each one before unlinking the node, so an iterator
 * positioned on that node, or ending at it, moves past it. equals compares entries pairwise in
 * order.
 */
package app.collection;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class LinkedEntryMap<K, V> implements Iterable<Map.Entry<K, V>>{

    public Node<K, V> head;
    public Node<K, V> tail;
    public int size = 0;
    // iterators registered here are told about removed nodes so they stay valid
    public WeakHashMap<NodeRemovalListener<K, V>, Boolean> listeners = new WeakHashMap<>();

    public Map.Entry<K, V> getHead() {
        return head;
    }

    public Map.Entry<K, V> getTail() {
        return tail;
    }

    /**
     * Walks from tail to head; as with iterator(), the end node is fixed here, so nodes appended
     * later are not reached.
     */
    public Iterator<Map.Entry<K, V>> descendingIterator() {
        DescendingIterator<K, V> iterator = new DescendingIterator<>(tail, head);
        listeners.put(iterator, Boolean.FALSE);
        return iterator;
    }

    /**
     * NodeIterator reads head and the next links live instead of using a fixed end, so it also
     * returns nodes appended after it was created.
     */
    public NodeIterator safeIterator() {
        NodeIterator iterator = new NodeIterator();
        listeners.put(iterator, Boolean.FALSE);
        return iterator;
    }

    public Node<K, V> append(K k, V v) {
        Node<K, V> node = new Node<>(k, v);
        size++;
        if(tail == null) {
            tail = head = node;
        } else {
            tail.next = node;
            node.prev = tail;
            tail = node;
        }
        return node;
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        } else if (!(object instanceof LinkedEntryMap)) {
            return false;
        } else {
            LinkedEntryMap<K, V> linkedMap = (LinkedEntryMap<K, V>) object;
            if (this.size() != linkedMap.size()) {
                return false;
            } else {
                Iterator<Map.Entry<K, V>> iterator = this.iterator();
                Iterator<Map.Entry<K, V>> iterator2 = linkedMap.iterator();

                while(iterator.hasNext() && iterator2.hasNext()) {
                    Map.Entry<K, V> entry = iterator.next();
                    Object other = iterator2.next();
                    // Continues only when both entries are null or entry.equals(other); any other
                    // pair returns false.
                    if ((entry != null || other == null) && (entry == null || entry.equals(other))) {
                        ;
                    } else {
                        return false;
                    }
                }

                return !iterator.hasNext() && !iterator2.hasNext();
            }
        }
    }

    /**
     * Returns the existing value and leaves it in place, or appends and returns null.
     */
    public V putIfAbsent(K key, V value) {
        Node<K, V> node = findNode(key);
        if (node != null) {
            return node.value;
        } else {
            this.append(key, value);
            return null;
        }
    }

    public Node<K, V> findNode(K key) {
        Node<K, V> node;
        for(node = head; node != null; node = node.next) {
            // Calls equals on the stored key, so a null key in the list throws; a null lookup key
            // just matches nothing, and the method returns null.
            if(node.key.equals(key)) {
                break;
            }
        }
        return node;
    }

    public V remove(K key) {
        Node<K, V> node = findNode(key);
        if (node == null) {
            return null;
        } else {
            --this.size;
            // Iterators are told before the node is unlinked, because their handlers step along
            // its prev and next links, which are cleared below.
            if (!this.listeners.isEmpty()) {
                for (NodeRemovalListener<K, V> listener : listeners.keySet()) {
                    listener.onRemoved(node);
                }
            }
            if(node.prev != null) {
                node.prev.next = node.next;
            } else {
                head = node.next;
            }
            if(node.next != null) {
                node.next.prev = node.prev;
            } else {
                tail = node.prev;
            }
            node.next = null;
            node.prev = null;
            return node.value;
        }
    }

    @Override
    public int hashCode() {
        int hashCode = 0;
        // A sum of entry hashes, so it does not depend on order even though equals does; int
        // overflow wraps.
        for(Map.Entry<K, V> entry : this) {
            hashCode = hashCode + entry.hashCode();
        }
        return hashCode;
    }

    @Override
    public Iterator<Map.Entry<K, V>> iterator() {
        AscendingIterator<K, V> iterator = new AscendingIterator<>(head, tail);
        listeners.put(iterator, Boolean.FALSE);
        return iterator;
    }

    public int size() {
        return size;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("[");
        Iterator<Map.Entry<K, V>> iterator = iterator();
        while(iterator.hasNext()) {
            stringBuilder.append(iterator.next().toString());
            if(iterator.hasNext()) {
                stringBuilder.append(", ");
            }
        }
        return stringBuilder.append("]").toString();
    }

    public interface NodeRemovalListener<K, V> {
        void onRemoved(Node<K, V> node);
    }

    /**
     * Immutable entry: setValue throws, hashCode is key hash XOR value hash, and equals accepts
     * only another Node, so a Node never equals some other Map.Entry with the same key and value.
     */
    public static class Node<K, V> implements Map.Entry<K, V> {
        public final K key;
        public final V value;
        public Node<K, V> next;
        public Node<K, V> prev;

        public Node(K key, V value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public boolean equals(Object object) {
            if (object == this) {
                return true;
            } else if (!(object instanceof Node)) {
                return false;
            } else {
                Node<K, V> entry = (Node<K, V>) object;
                return this.key.equals(entry.key) && this.value.equals(entry.value);
            }
        }

        @Override
        public K getKey() {
            return this.key;
        }

        @Override
        public V getValue() {
            return this.value;
        }

        @Override
        public int hashCode() {
            return this.key.hashCode() ^ this.value.hashCode();
        }

        @Override
        public V setValue(V v) {
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        @Override
        public String toString() {
            return this.key + "=" + this.value;
        }
    }

    /**
     * next is the node the next call returns and end is the last node to return, inclusive;
     * forward and backward set the direction, so one class serves both orders.
     */
    public abstract static class LinkedIterator<K, V> implements Iterator<Map.Entry<K, V>>, NodeRemovalListener<K, V> {
        public Node<K, V> end;
        public Node<K, V> next;

        public LinkedIterator(Node<K, V> next, Node<K, V> end) {
            this.end = end;
            this.next = next;
        }

        /**
         * E.g. ascending over A, B, C with next = A: removing C moves end back to B, and removing
         * A moves next forward to B; if only B is left as both next and end, removing it ends the
         * iteration.
         */
        @Override
        public void onRemoved(Node<K, V> node) {
            if (this.end == node && node == next) {
                this.end = next = null;
            }
            if (end == node) {
                end = backward(end);
            }
            if (next == node) {
                next = computeNext();
            }
        }

        public abstract Node<K, V> backward(Node<K, V> node);

        public abstract Node<K, V> forward(Node<K, V> node);

        @Override
        public Map.Entry<K, V> next() {
            // Callers must check hasNext first; next does not check it.
            Node<K, V> node = next;
            next = computeNext();
            return node;
        }

        public final Node<K, V> computeNext() {
            // Returns null once end has been returned, or when a removal cleared end.
            if (next == end || end == null) {
                return null;
            }
            return forward(next);
        }

        @Override
        public boolean hasNext() {
            return next != null;
        }
    }

    public static class AscendingIterator<K, V> extends LinkedIterator<K, V> {
        public AscendingIterator(Node<K, V> next, Node<K, V> end) {
            super(next, end);
        }
        @Override
        public Node<K, V> backward(Node<K, V> node) {
            return node.prev;
        }

        @Override
        public Node<K, V> forward(Node<K, V> node) {
            return node.next;
        }
    }

    public static class DescendingIterator<K, V> extends LinkedIterator<K, V> {
        public DescendingIterator(Node<K, V> next, Node<K, V> end) {
            super(next, end);
        }
        @Override
        public Node<K, V> backward(Node<K, V> node) {
            return node.next;
        }

        @Override
        public Node<K, V> forward(Node<K, V> node) {
            return node.prev;
        }
    }

    /**
     * current is the last node returned and atStart marks that next has not been called yet; as an
     * inner class it reads the map's head live.
     */
    public class NodeIterator implements Iterator<Map.Entry<K, V>>, NodeRemovalListener<K, V> {
        public Node<K, V> current;
        public boolean atStart = true;
        @Override
        public void onRemoved(Node<K, V> node) {
            // Steps back so next continues at the removed node's successor: with A, B, C and
            // current = B, removing B sets current to A, and next then returns C. Removing the
            // head resets atStart, so next starts at the new head.
            if (node == current) {
                current = current.prev;
                atStart = current == null;
            }
        }

        @Override
        public Map.Entry<K, V> next() {
            if (atStart) {
                atStart = false;
                current = head;
            } else {
                current = current != null ? current.next : null;
            }
            return current;
        }

        @Override
        public boolean hasNext() {
            if (atStart) {
                return head != null;
            }
            // Reads current.next live, so a node appended after the last one returned is still
            // found.
            return current != null && current.next != null;
        }

    }
}
