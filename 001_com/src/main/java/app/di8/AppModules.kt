package app.di8

import bt.b_2

internal object AppModules {
    val module: ts.a_2 = b_2.b {
        // Registers CoroutineHolder as a singleton definition in the root scope
        val factory = rs.h_2(
            os.b_2(
                xs.d_2.e.a(),
                CoroutineHolder::class,
                null,
                { createService() },
                os.d_2.Singleton,
                emptyList()
            )
        )
        f(factory)
        // The extra registration step runs only when e() returns true.
        if (e()) {
            g(factory)
        }
        os.e_2(this, factory)
    }

    /**
     * Builds a new holder on every call.
     */
    private fun createService(): CoroutineHolder = CoroutineHolder()
}
