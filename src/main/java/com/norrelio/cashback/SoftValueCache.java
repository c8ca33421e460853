/*
 * Hashtable whose values are held through SoftReference, so the garbage collector may drop cached
 * values when memory runs low. get treats a cleared reference as a miss and removes its entry.
 */
package com.norrelio.cashback;

import java.lang.ref.SoftReference;
import java.util.Hashtable;

public class SoftValueCache<K,V> {

    Hashtable<K, SoftReference<V>> cache;

    public SoftValueCache(){
        this.cache = new Hashtable<K, SoftReference<V>>();
    }

    public V get(K key){
        // Hashtable rejects null keys with NullPointerException.
        SoftReference<V> reference = cache.get(key);
        if (reference == null) return null;

        // Get the object. Might be null if GC has claimed it
        V v = reference.get();
        if (v == null) {
            cache.remove(key);
        }
        return v;
    }

    public V put(K key, V value){
        SoftReference<V> r = cache.put(key, new SoftReference<V>(value));
        // Returns the previous value only if it had not been collected yet, and null otherwise.
        return (r == null ? null : r.get());
    }
}
