/*
 * Stand-in for the reflection library class Reflection, written from its callers: reads a field of
 * Target and calls a method of Target without arguments, private members and superclasses included.
 */
package anywheresoftware.b4a.agraham.reflection;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class Reflection {
	public Object Target;

	public Object GetField(String name) throws Exception {
		for (Class<?> c = Target.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(Target);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(name);
	}

	public Object RunMethod(String name) throws Exception {
		Method m;
		try {
			m = Target.getClass().getMethod(name);
		} catch (NoSuchMethodException e) {
			m = declaredMethod(name);
		}
		m.setAccessible(true);
		return m.invoke(Target);
	}

	private Method declaredMethod(String name) throws NoSuchMethodException {
		for (Class<?> c = Target.getClass(); c != null; c = c.getSuperclass()) {
			try {
				return c.getDeclaredMethod(name);
			} catch (NoSuchMethodException e) {
				// look in the superclass
			}
		}
		throw new NoSuchMethodException(name);
	}
}
