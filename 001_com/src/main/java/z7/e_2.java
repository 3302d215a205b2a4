package z7;

import java.util.concurrent.atomic.AtomicReference;

import p7.m_2;

public final class e_2
{
	private final AtomicReference<Object> b = new AtomicReference<Object>();

	// Shared serializer lookup
	private final d8.g_2<Object, m_2<Object>>
	     a;
	
	public e_2() {
		this(4000);
	}
	
	public e_2(int maxSharedEntries)
	{
		// initial capacity is a quarter of the maximum, but no more than 64
		int init = Math.min(64, maxSharedEntries >> 2);
		a
			= new d8.f_2<Object,m_2<Object>>(init, maxSharedEntries);
	}
}
