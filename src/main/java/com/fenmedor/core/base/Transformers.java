package com.fenmedor.core.base;

import java.util.Map;

import org.apache.commons.collections15.Predicate;
import org.apache.commons.collections15.Transformer;
import org.apache.commons.collections15.TransformerUtils;

/**
 * Static utility methods pertaining to Function instances.
 */
public final class Transformers
{
    private Transformers() {}

    public static final Transformer<Object, String> TO_STRING = new Transformer<Object, String>() {
    	public String transform(Object input) {
			// Null maps to the empty string, not "null".
			return Objs.toString(input);
		}

    	@Override
    	public String toString() {
    		return "ToString";
    	}
    };

    public static final Transformer<Object, Object> IDENTITY = new Transformer<Object, Object>() {
    	public Object transform(Object input) {
			return input;
		}

    	@Override
    	public String toString() {
    		return "Identity";
    	}
    };

    /**
     * Returns the composition of of two transfrom functions. For every <code>x</code>, <code>h(x) == g(f(x))</code>.
     */
    public static <A, B, C> Transformer<A, C> compose(Transformer<B, C> g, Transformer<A, ? extends B> f) {
        // Argument order is outer function first. f runs on the input, then g runs on f's result.
        return new FunctionComposition<A, B, C>(g, f);
    }

    private static class FunctionComposition<A, B, C> implements Transformer<A, C> {
        private final Transformer<B, C> g;
        private final Transformer<A, ? extends B> f;

        FunctionComposition(Transformer<B, C> g, Transformer<A, ? extends B> f) {
            // Null functions are rejected when the composition is built rather than later in
            // transform.
            this.g = PRE.checkNotNull(g);
            this.f = PRE.checkNotNull(f);
        }

        public C transform(A a) {
            return g.transform(f.transform(a));
        }

        @Override
        public String toString() {
            return g + "(" + f + ")";
        }
    }

    /**
     * Returns a metafunction which has a constant function <code>c</code>.
     * 
     * <pre>
     *  c(x) = value
     * </pre>
     * 
     * @param value the constant value.
     * @return the metafunction that has a constant function <code>c</code>.
     */
    public static <E> Transformer<Object, E> constant(E value){
    	// Every input, including null, maps to the same value instance.
    	return TransformerUtils.constantTransformer(value);
    }

    /**
     * Returns a metafunction which wraps the given metapredicate. That is, given predicate <code>p(x)</code>, the metafunction
     * <code>f(x)</code> has the same behavior as <code>p(x)</code>.
     * 
     * @param predicate the target metapredicate.
     * 
     * @return the metafunction that has the same function body with the given metapredicate.
     */
    public static <T> Transformer<T, Boolean> asTransformer(Predicate<T> predicate){
    	return TransformerUtils.asTransformer(predicate);
    }

    /**
     * Returns a metafunction which acts as a lookup table backed by the given map. It maps the keys
     * to their values in the <code>map</code>.
     *
     * @param <K>
     * @param <V>
     * @param map the backed map
     * @return the function.
     */
    public static <K, V> Transformer<K, V> asTransformer(Map<K, V> map){
    	return TransformerUtils.mapTransformer(map);
    }

    /**
     * Returns a metafunction which acts as a lookup table backed by the given map. It maps the keys
     * to their values in the <code>map</code>. The metafunction returns the <code>defaultValue</code> if
     * the input does not belong to the mapped keys.
     *
     * @param <K>
     * @param <V>
     * 
     * @param map the backed map
     * @return the function.
     */
    public static <K, V> Transformer<K, V> asTransformer(Map<K, ? extends V> map, V defaultValue){
    	return new MapFunctionWithDefault<K, V>(map, defaultValue);
    }

    private static class MapFunctionWithDefault<K, V> implements Transformer<K, V> {
        private final Map<K, ? extends V> map;
        private final V defaultValue;
        
        @SuppressWarnings("unused")
        MapFunctionWithDefault(Map<K, ? extends V> map, V defaultValue){
        	// The map is held by reference, not copied, so later changes to it show up in results.
        	// A null default is allowed.
        	this.map = PRE.checkNotNull(map);
        	this.defaultValue = defaultValue;
        }

        public V transform(K key) {
        	// containsKey is checked rather than testing get for null, so a key mapped to null
        	// yields null, not the default.
        	return map.containsKey(key) ? map.get(key): defaultValue;
        }

        @Override
        public String toString() {
            // Prints the entire map contents, so large maps make long strings.
            return new StringBuilder().append("Map(").append(map).
            		append(", defaultValue=").append(defaultValue).
            		append(")").toString();
        }
    }
}
