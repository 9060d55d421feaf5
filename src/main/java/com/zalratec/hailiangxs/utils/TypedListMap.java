/*
 * Keeps lists of items grouped by an int type and exposes them as one flat sequence, ordered by
 * when each type was first added. getItem, getTypeAt and getLocalIndex walk the groups in that
 * order, subtracting each group's size from the index until it falls inside one. All three
 * therefore agree on the same position, and totalSize is the length of that sequence.
 */
package com.zalratec.hailiangxs.utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TypedListMap {
    /**
     * LinkedHashMap keeps the order in which types were first inserted. This class creates each
     * type's list once and never replaces it, so a type's place stays fixed until removeAllTypes.
     */
    LinkedHashMap<Integer, List> groups;

    public TypedListMap() {
        groups = new LinkedHashMap<>();
    }

    /**
     * A null items list still registers the type with an empty list, which fixes its place in the
     * order.
     */
    public void addItems(int type, List items) {
        List list = groups.get(type);
        if (list == null) {
            list = new ArrayList();
            groups.put(type, list);
        }
        if (items != null){
            list.addAll(items);
        }
    }

    public void addItem(int type, Object item) {
        List list = groups.get(type);
        if (list == null) {
            list = new ArrayList();
            groups.put(type, list);
        }
        list.add(item);
    }


    /**
     * Empties every list but keeps the types, so types added later still come after them.
     */
    public void clearAllItems(){
        Iterator<Map.Entry<Integer, List>> it = groups.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, List> entry = it.next();
            List list = entry.getValue();
            if(list!=null){
                list.clear();
            }
        }
    }

    public void clearType(int type){
        List list = groups.get(type);
        if(list != null){
           list.clear();
        }
    }

    /**
     * Drops the types themselves, so the next additions define a new order.
     */
    public void removeAllTypes(){
        groups.clear();
    }

    /**
     * With type 1 holding 2 items and type 2 holding 3, index 3 skips the first group and returns
     * the item at position 1 in type 2. An index at or past totalSize returns null, and the index
     * must not be negative.
     */
    public Object getItem(int index) {
        Iterator<Map.Entry<Integer, List>> it = groups.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, List> entry = it.next();
            List list = entry.getValue();
            if (list != null) {
                if (index > list.size() -1) {
                    index -= list.size();
                } else {
                    return list.get(index);
                }
            }
        }
        return null;
    }

    /**
     * Uses the same walk as getItem: index 3 above gives type 2, and an out-of-range index gives
     * -1.
     */
    public int getTypeAt(int index) {
        Iterator<Map.Entry<Integer, List>> it = groups.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, List> entry = it.next();
            List list = entry.getValue();
            if (list != null) {
                if (index > list.size() -1) {
                    index -= list.size();
                } else {
                    return entry.getKey();
                }
            }
        }
        return -1;
    }

    public List getList(int type) {
        return groups.get(type);
    }

    /**
     * Uses the same walk again but returns the position inside the group, so index 3 above gives
     * 1.
     */
    public int getLocalIndex(int index) {
        Iterator<Map.Entry<Integer, List>> it = groups.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, List> entry = it.next();
            List list = entry.getValue();
            if (list != null) {
                if (index > list.size() -1) {
                    index -= list.size();
                } else {
                    return index;
                }
            }
        }
        return -1;
    }

    public void setItems(int type, List items) {
        List list = groups.get(type);
        if (list == null) {
            list = new ArrayList();
            groups.put(type, list);
        }else{
            list.clear();
        }
        if (items != null){
            list.addAll(items);
        }
    }


    /**
     * Replaces the type's contents with exactly this one item, which may be null.
     */
    public void setItem(int type, Object item) {
        List list = groups.get(type);
        if (list == null) {
            list = new ArrayList();
            groups.put(type, list);
        }
        list.clear();
        list.add(item);
    }

    public int totalSize() {
        int totalSize = 0;
        Iterator<Map.Entry<Integer, List>> it = groups.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, List> entry = it.next();
            List list = entry.getValue();
            if (list != null) {
                totalSize += list.size();
            }

        }
        return totalSize;
    }

    /**
     * Returns 0 for a type that was never added.
     */
    public int getTypeCount(int type){
        List items = this.getList(type);
        if(items == null) return 0;
        return items.size();
    }


}
