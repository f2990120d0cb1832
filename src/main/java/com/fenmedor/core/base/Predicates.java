package com.fenmedor.core.base;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.collections15.Predicate;
import org.apache.commons.collections15.PredicateUtils;
import org.apache.commons.collections15.Transformer;

/**
 * Static utility methods pertaining to Predicate instances.
 */
public final class Predicates
{
	private Predicates() {}

	/**
	 * The constant predicate, which always returns <code>true</code> regardless the objects it evaluates.
	 */
	public static final Predicate TRUE = PredicateUtils.truePredicate();

	/**
	 * The constant predicate, which always returns <code>false</code> regardless the objects it evaluates.
	 */
	public static final Predicate FALSE = PredicateUtils.falsePredicate();

	/**
	 * The predicate which returns <code>true</code> if the evaluated object is null.
	 */
	public static final Predicate IS_NULL = PredicateUtils.nullPredicate();

	/**
	 * The predicate which returns <code>true</code> if the evaluated object is not null.
	 */
	public static final Predicate NOT_NULL = PredicateUtils.notNullPredicate();
 
	/**
	 * Returns a predicate that evaluates to true if the
	 * Object under test is an instance of the provided class
	 * and neither argument is null.
	 *
	 * @param clazz
	 *            the Class used for the comparison
	 */
	public static Predicate instanceOf(Class<?> clazz){
		return PredicateUtils.instanceofPredicate(clazz);
	}
	
	/**
	 * Returns a predicate that evaluates the reverse
	 * of the provided predicate. That is, the returned
	 * predicate return <code>true</code> if <code>predicate</code> returns <code>false</code>,
	 * and <code>false</code> otherwise.
	 *
	 * @param predicate to evaluate and negate
	 */
	public static <T> Predicate<T> not(Predicate<T> predicate){
		return PredicateUtils.notPredicate(predicate);
	}

	/**
	 * Returns a predicate that evaluates to
	 * <code>true</code> if all the arguments are true. That is, returned
	 * predicate evaluates to <code>true</code> if every argument predicate
	 * does, and evaluates to <code>false</code> otherwise.
	 * <p>
	 * If given iterable contains no elements (and thus there are no
	 * predicates to check), the returned predicate will always evaluate to
	 * <code>true</code>.
	 * @param components the predicates that the result will verify
	 */
	public static <T> Predicate<T> and(Predicate<? super T>... components) {
		// Components are copied into a new list, so later writes to the passed array have no
		// effect. A null component throws NullPointerException here rather than during evaluation.
		return new AndPredicate<T>(defensiveCopy(components));
	}

	private static class AndPredicate<T> implements Predicate<T> {
		private final Iterable<? extends Predicate<? super T>> components;
		
		@SuppressWarnings("unused")
		private AndPredicate(Iterable<? extends Predicate<? super T>> components) {
			this.components = components;
		}

		@SuppressWarnings("rawtypes")
		public boolean evaluate(T t) {
			// Stops at the first false, and later predicates are not evaluated. With no
			// components, the result is true.
			for (Predicate<? super T> predicate : components) {
				if (!predicate.evaluate(t)) return false;
			}
			return true;
		}

		@Override
		public String toString() {
			return new StringBuilder().append("And(").append(Joiner.COMMA_JOINER.join(components)).append(")").toString();
		}
	}

	/**
	 * Returns a predicate that evaluates to
	 * <code>true</code> if any of the arguments is true. That is, returned
	 * predicate evaluates to <code>true</code> if some argument predicate
	 * does, and evaluates to <code>false</code> otherwise.
	 * <p>
	 * If given iterable contains no elements (and thus there are no
	 * predicates to check), the returned predicate will always evaluate to
	 * <code>false</code>.
	 * @param components the predicates that the result will verify
	 */
	public static <T> Predicate<T> or(Predicate<? super T>... components) {
		return new OrPredicate<T>(defensiveCopy(components));
	}

	private static class OrPredicate<T> implements Predicate<T> {
		private final Iterable<? extends Predicate<? super T>> components;
		
		@SuppressWarnings("unused")
		private OrPredicate(Iterable<? extends Predicate<? super T>> components) {
			this.components = components;
		}

		@SuppressWarnings("rawtypes")
		public boolean evaluate(T t) {
			// Stops at the first true, and later predicates are not evaluated. With no components,
			// the result is false.
			for (Predicate<? super T> predicate : components) {
				if (predicate.evaluate(t)) return true;
			}
			return false;
		}

		@Override
		public String toString() {
			return new StringBuilder().append("Or(").append(Joiner.COMMA_JOINER.join(components)).append(")").toString();
		}
	}

	/**
	 * Create a new predicate based on the flip-flop switch. The first operation will ret the specified value, 
	 * any subsequent operations will return the opposite value.
	 * 
	 */
	public static Predicate flipFlop(final boolean startValue){
		// Holds mutable state without synchronization, and every call advances it regardless of
		// the argument. flipFlop(true) yields true, false, true, and so on.
		return new Predicate() {
			boolean value = startValue;
			
			public boolean evaluate(Object object) {
				boolean v = value;
				value = !value;
				return v;
			}
		};
	}

	/**
	 * Returns a predicate that evaluates to <code>true</code>
	 * if the target references an object instance contained in the given collection.
	 */
	public static <T> Predicate<T> in(Collection<? extends T> target) {
		return new InPredicate<T>(target);
	}

	private static class InPredicate<T> implements Predicate<T> {
		private final Collection<?> target;
		
		@SuppressWarnings("unused")
		private InPredicate(Collection<?> target) {
			// The collection is kept by reference, not copied, so later changes to it change the
			// results.
			this.target = PRE.checkNotNull(target);
		}

		@SuppressWarnings("rawtypes")
		public boolean evaluate(T t) {
			// Collections that reject null or foreign element types in contains give false here
			// rather than throwing.
			try {
	            return target.contains(t);
	        } catch (NullPointerException npe) {
	            return false;
	        } catch (ClassCastException e) {
	            return false;
	        }
		}

		@Override
		public String toString() {
			return new StringBuilder().append("In(").append(target).append(")").toString();
		}
	}

	/**
	 * Return a predicate which applies <code>Objs.equals</code> to its argument against the target.
	 */
	public static <T> Predicate<T> equalTo(T target) {
		return new EqualToPredicate<T>(target);
	}

	private static class EqualToPredicate<T> implements Predicate<T> {
		private final T target;
		
		@SuppressWarnings("unused")
		private EqualToPredicate(T target) {
			this.target = target;
		}

		public boolean evaluate(T t) {
			// A null target matches only null.
			return Objs.equals(target, t);
		}

		@Override
		public String toString() {
			return new StringBuilder().append("EqualTo(").append(Objs.toString(target)).append(")").toString();
		}
	}

	/**
	 * Given a Predicate p and a function f, return a predicate that evaluates <code>p(f(x))</code> for any argument x.
	 */
	public static <A, B> Predicate<A> compose(Predicate<B> predicate, Transformer<A, ? extends B> function) {
		return new CompositionPredicate<A, B>(predicate, function);
	}

	private static class CompositionPredicate<A, B> implements Predicate<A> {
		private final Predicate<B> p;
		private final Transformer<A, ? extends B> f;
		
		@SuppressWarnings("unused")
		private CompositionPredicate(Predicate<B> p, Transformer<A, ? extends B> f) {
			this.p = PRE.checkNotNull(p);
			this.f = PRE.checkNotNull(f);
		}

		public boolean evaluate(A a) {
			// f runs first, and its result, possibly null, is passed to p.
			return p.evaluate(f.transform(a));
		}

		@Override
		public String toString() {
			return new StringBuilder().append(p.toString()).append("(").append(f.toString()).append(")").toString();
		}
	}

	/**
	 * Return a metafunction that matches string to the specified
	 * the regular expression.
	 * 
	 * @param pattern the pattern expreession.
	 * 
	 * @return the metafunction that when applies <code>true</code> on any
	 * 	object matches the pattern. 
	 */
	public static Predicate<CharSequence> matchPattern(String pattern){
		// The expression is compiled once here, so an invalid pattern fails at creation with
		// PatternSyntaxException.
		return match(Pattern.compile(pattern));
	}
	
	/**
	 * Return a metafunction that matches string to the specified the pattern.
	 * 
	 * @param pattern the pattern.
	 * 
	 * @return the metafunction that when applied on <code>true</code> on any
	 * 	object matches the pattern. 
	 */
	public static Predicate<CharSequence> match(Pattern pattern){
		return new MatchPatternPredicate(pattern);
	}
	
	private static <T> List<T> defensiveCopy(T... array) {
	    return defensiveCopy(Lists.asList(array));
	}

	private static <T> List<T> defensiveCopy(Iterable<T> iterable) {
	    ArrayList<T> list = Lists.newArrayList();
	    for (T element : iterable) {
	        list.add(PRE.checkNotNull(element));
	    }
	    return list;
	}

	private static class MatchPatternPredicate implements Predicate<CharSequence> {
		private final Pattern pattern;
		
		MatchPatternPredicate(Pattern pattern){
			this.pattern = PRE.checkNotNull(pattern);
		}
		
		public boolean evaluate(CharSequence t) {
			// find() succeeds on any matching substring, so the pattern must be anchored to
			// require a whole-string match. A null input throws NullPointerException from matcher.
			return pattern.matcher(t).find();
		}
		
		@Override
		public String toString(){
			// Flags print in hex, e.g. a CASE_INSENSITIVE pattern "abc" prints as "Match(abc(2))".
			return new StringBuilder().append("Match(").append(pattern).
				append("(").append(Integer.toHexString(pattern.flags())).append("))").toString();
		}
	}
}
