/*
 * A raw Comparator that casts both arguments to String and orders them ignoring case, so "apple"
 * and "Apple" compare equal; an argument that is not a String throws ClassCastException.
 */
package app.util;

import java.util.Comparator;

/**
 *  忽略大小写的字符串排序
 */
public class CaseInsensitiveComparator implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        String str1=(String) lhs;
        String str2=(String) rhs;
        return str1.compareToIgnoreCase(str2);
    }
}
