package com.pelbevan.ivp.utils;

import com.google.common.base.Predicate;

import java.util.ArrayList;
import java.util.List;

public class CollectionUtils {

    /**
     * A new list of the items the predicate accepts, in their order.
     */
    public static <T> List<T> filter(final List<T> list, final Predicate<? super T> predicate) {
        final List<T> result = new ArrayList<>();
        for (T item : list) {
            if (predicate.apply(item)) {
                result.add(item);
            }
        }
        return result;
    }
}
