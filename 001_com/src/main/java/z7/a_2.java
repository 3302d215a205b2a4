/*
 * Builds two static lookups once, at class load, both keyed by class name: one maps to p7.m_2
 * instances, the other to classes extending p7.m_2. The static block fills them from fixed
 * entries, from i_2.a and from j_2.a(), sorting the j_2 entries by value type. Each instance holds
 * a t_2 config, which is a new t_2 when null is passed.
 */
package z7;

import b8.h_2;
import b8.i_2;
import b8.j_2;
import b8.m_2;
import b8.o_2;
import b8.q_2;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import r7.t_2;

public abstract class a_2 extends f_2 implements Serializable {

	// Serializer instances, keyed by the name of the class they handle
	protected final static HashMap<String, p7.m_2<?>> t;
	// Serializer classes, keyed by the name of the class they handle
	protected final static HashMap<String, Class<? extends p7.m_2<?>>> u;

	final protected t_2 s;

	static {
		final HashMap<String, Class<? extends p7.m_2<?>>> deserializerMap = new HashMap<String, Class<? extends p7.m_2<?>>>();
		final HashMap<String, p7.m_2<?>> serializerMap = new HashMap<String, p7.m_2<?>>();
		final m_2 strS = new m_2();
		serializerMap.put(String.class.getName(), strS);

		final o_2 charS = o_2.u;
		serializerMap.put(StringBuffer.class.getName(), charS);
		serializerMap.put(StringBuilder.class.getName(), charS);
		serializerMap.put(Character.class.getName(), charS);
		// Character.TYPE.getName() is "char", so the primitive and the boxed character share this
		// instance.
		serializerMap.put(Character.TYPE.getName(), charS);

		// Later puts with the same key replace whatever this call may have added.
		i_2.a(serializerMap);

		// The primitive and boxed boolean get separate b8.a_2 instances, built with true and
		// false.
		serializerMap.put(Boolean.TYPE.getName(), new b8.a_2(true));
		serializerMap.put(Boolean.class.getName(), new b8.a_2(false));
		serializerMap.put(BigInteger.class.getName(), new h_2(BigInteger.class));
		serializerMap.put(BigDecimal.class.getName(), new h_2(BigDecimal.class));
		serializerMap.put(Calendar.class.getName(), b8.b_2.x);
		serializerMap.put(java.util.Date.class.getName(), b8.d_2.x);

		// entries are either serializer instances or serializer classes
		for (final Map.Entry<?, ?> en : j_2.a()) {
			final Object value = en.getValue();
			// Any value that is not a p7.m_2 is cast to Class, so a value of another type throws
			// ClassCastException here.
			if (value instanceof p7.m_2<?>)
				serializerMap.put(((Class<?>) en.getKey()).getName(), (p7.m_2<?>) value);
			else {
				@SuppressWarnings("unchecked")
				final Class<? extends p7.m_2<?>> cls = (Class<? extends p7.m_2<?>>) value;
				deserializerMap.put(((Class<?>) en.getKey()).getName(), cls);
			}
		}

		deserializerMap.put(d8.j_2.class.getName(), q_2.class);

		// The locals are published to the final fields only once they are fully filled.
		t = serializerMap;
		u = deserializerMap;
	}

	protected a_2(t_2 config) {
		s = (config == null) ? new t_2() : config;
	}
}
