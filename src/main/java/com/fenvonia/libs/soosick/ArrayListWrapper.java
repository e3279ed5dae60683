/*
 * Thin wrapper over ArrayList whose get returns null for an out-of-range index instead of
 * throwing. The indexed add and remove still throw, as ArrayList does.
 */
package com.fenvonia.libs.soosick;

import java.util.ArrayList;

public class ArrayListWrapper<E> {

    private ArrayList<E> list;

    public ArrayListWrapper()
    {
        list = new ArrayList<E>();
    }

    public int size()
    {
        return list.size();
    }

    public E get(int idx)
    {
        if( idx < 0 || idx >= list.size() ) {
            return null;
        }
        return list.get(idx);
    }

    public void add(E o)
    {
        list.add(o);
    }

    public void add(int idx, E o)
    {
        list.add(idx, o);
    }

    public void remove(int idx)
    {
        list.remove(idx);
    }
}
