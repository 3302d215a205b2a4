/*
 * Holds three lambdas, each built once through k_2.b with its own integer key and false, taking a
 * composer and an Int flag value. Each lambda first checks the flag and composer.s() to choose
 * between calling only composer.w() and running its body. The body is wrapped in an f0_2.q and
 * f0_2.p pair only while f0_2.m() returns true. lambda1 and lambda2 give w0_2.b the passwordHint
 * string resource resolved through h_2.a; lambda3 gives x_2.b an empty string and a value from
 * z_2.
 */
package app.compose2

import c1.k_2
import com.fs.activities.R
import m2.h_2
import o0.a_2
import p0.d_2
import r0.w0_2
import r0.x_2
import r0.z_2
import u0.f0_2
import u0.t_2

internal object ComposableSingletons {
    /**
     * The key passed to k_2.b is repeated in the f0_2.q call below, so the two must be kept equal.
     */
    val lambda1: (t_2, Int) -> Unit =
        k_2.b(-2084431456, false) { composer: t_2, i: Int ->
            if ((i and 3) == 2 && composer.s()) {
                // The body is skipped only when the low two bits of i are 2 and composer.s() is
                // true: for i = 6, 6 and 3 is 2, so only this branch runs; for i = 7 the body
                // runs.
                composer.w()
            } else {
                // f0_2.q and f0_2.p are called only while f0_2.m() returns true, so with it false
                // the body runs without them.
                if (f0_2.m()) {
                    f0_2.q(
                        -2084431456,
                        i,
                        -1,
                        "com.fs.compose.ComposableSingletons\$GenericKt.lambda\$-2084431456.<anonymous> (generic.kt:95)"
                    )
                }
                // The trailing 131070 is passed after composer along with the many null and zero
                // arguments.
                w0_2.b(
                    h_2.a(
                        R.string.passwordHint,
                        composer,
                        6
                    ), null, 0, 0, null, null, null, 0, null, null, 0, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                )
                // f0_2.p is called under the same f0_2.m() check as the matching f0_2.q, closing
                // that pair.
                if (f0_2.m()) {
                    f0_2.p()
                }
            }
        } as (t_2, Int) -> Unit

    val lambda2: (t_2, Int) -> Unit =
        k_2.b(-248588609, false) { composer: t_2, i: Int ->
            if ((i and 3) == 2 && composer.s()) {
                composer.w()
            } else {
                if (f0_2.m()) {
                    f0_2.q(
                        -248588609,
                        i,
                        -1,
                        "com.fs.compose.ComposableSingletons\$GenericKt.lambda\$-248588609.<anonymous> (generic.kt:98)"
                    )
                }
                w0_2.b(
                    h_2.a(
                        R.string.passwordHint,
                        composer,
                        6
                    ), null, 0, 0, null, null, null, 0, null, null, 0, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                )
                if (f0_2.m()) {
                    f0_2.p()
                }
            }
        } as (t_2, Int) -> Unit

    val lambda3: (t_2, Int) -> Unit =
        k_2.b(2112119944, false) { composer: t_2, i: Int ->
            if ((i and 3) == 2 && composer.s()) {
                composer.w()
            } else {
                if (f0_2.m()) {
                    f0_2.q(
                        2112119944,
                        i,
                        -1,
                        "com.fs.compose.ComposableSingletons\$GenericKt.lambda\$2112119944.<anonymous> (generic.kt:104)"
                    )
                }
                // The 48 and 4 after composer are passed as they stand.
                x_2.b(
                    d_2.a(
                        a_2.a
                    ), "", null, z_2.a.a(composer, z_2.b).h(), composer, 48, 4
                )
                if (f0_2.m()) {
                    f0_2.p()
                }
            }
        } as (t_2, Int) -> Unit
}
