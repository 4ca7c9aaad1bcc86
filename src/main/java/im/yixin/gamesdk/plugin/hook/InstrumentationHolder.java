/*
 * Reads and replaces the Instrumentation field of the current ActivityThread through reflection,
 * so the field can be swapped for InstrumentationProxy and restored later. getInstance resolves
 * the thread object and the field once, and the getter and setter then act on that thread.
 */
package im.yixin.gamesdk.plugin.hook;

import android.app.Instrumentation;

import java.lang.reflect.Field;

/**
 * The ActivityThread's mInstrumentation, reached by reflection.
 */
public class InstrumentationHolder {

	private final Object activityThread;

	private final Field field;

	private InstrumentationHolder(Object activityThread, Field field) {
		this.activityThread = activityThread;
		this.field = field;
	}

	/**
	 * Null when the ActivityThread or its field cannot be reached.
	 */
	public static InstrumentationHolder getInstance() {
		try {
			Class<?> clazz = Class.forName("android.app.ActivityThread");
			// currentActivityThread is static, hence the null receiver; a null thread leaves
			// nothing to hook, so the answer is null, as for any reflection failure.
			Object thread = clazz.getMethod("currentActivityThread").invoke(null);
			if (thread == null) {
				return null;
			}
			Field field = clazz.getDeclaredField("mInstrumentation");
			// The field is private, so access must be granted before get and set will work.
			field.setAccessible(true);
			return new InstrumentationHolder(thread, field);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public Instrumentation getInstrumentation() {
		try {
			return (Instrumentation) field.get(activityThread);
		} catch (IllegalAccessException e) {
			// A failed get or set is rethrown unchecked rather than returned as null.
			throw new IllegalStateException(e);
		}
	}

	public void setInstrumentation(Instrumentation instrumentation) {
		try {
			field.set(activityThread, instrumentation);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public String toString() {
		return String.valueOf(activityThread);
	}
}
