/*
 * Multimap that keeps key insertion order: each key maps to a list of values in a Hashtable, and
 * mKeyOrder records a key on its first put, so countTotal and getValueAll walk keys in that order.
 * A null key makes Hashtable throw NullPointerException.
 */
package com.fenvonia.app.studyroom2.model.collection;

import java.util.ArrayList;
import java.util.Hashtable;

public class Zashtable<K, V> {
    private ArrayList<K> mKeyOrder = new ArrayList<K>();
    private Hashtable<K, ArrayList<V>> mHash = new Hashtable<K, ArrayList<V>>();

    public int countKeys() {
        return mKeyOrder.size();
    }

    public int countTotal() {
        int total = 0;
        for (K k : mKeyOrder) {
            total += count(k);
        }
        return total;
    }

    /**
     * Scratch list shared by count, put and getValue, so concurrent calls on one instance can
     * overwrite each other's list.
     */
    private ArrayList<V> _arr;

    public int count(K aKey) {
        _arr = getValueArray(aKey);
        if (_arr != null) {
            return _arr.size();

        } else {
            return 0;
        }
    }

    public void clear() {
        mKeyOrder.clear();
        mHash.clear();
    }

    /**
     * The first put for a key registers it, stores an empty list and recurses once, and that
     * second call appends the value.
     */
    public void put(K aKey, V aValue) {
        _arr = getValueArray(aKey);
        if (_arr == null) {
            mKeyOrder.add(aKey);
            mHash.put(aKey, new ArrayList<V>());
            put(aKey, aValue);
        } else {
            _arr.add(aValue);
        }

    }

    public K getKey(int idx) {
        return mKeyOrder.get(idx);
    }

    /**
     * Returns the internal list itself, so a caller changing it alters the key order and
     * countKeys.
     */
    public ArrayList<K> getKeyArray() {
        return mKeyOrder;
    }

    public ArrayList<V> getValueAll() {
        ArrayList<V> arr = new ArrayList<V>();
        for (K k : mKeyOrder) {
            arr.addAll(getValueArray(k));
        }
        return arr;
    }

    /**
     * Null for an unknown key or an out-of-range index, e.g. index 2 on a key holding two values.
     */
    public V getValue(K aKey, int idxValue) {
        _arr = getValueArray(aKey);
        if (_arr != null && idxValue >= 0 && idxValue < _arr.size()) {
            return _arr.get(idxValue);
        } else {
            return null;
        }
    }

    public ArrayList<V> getValueArray(K aKey) {
        return mHash.get(aKey);
    }
}
