/*
 * Orders strings by String.compareTo, ascending UTF-16 code-unit order, for sorting parameter
 * keys.
 */
package net.ixleria.lib.net;

import java.util.Comparator;

/**
 * 构造一个用来排序的比较器
 */

public class MapKeyComparator implements Comparator<String> {

    @Override
    public int compare(String src, String obj) {
        return src.compareTo(obj);
    }

}
