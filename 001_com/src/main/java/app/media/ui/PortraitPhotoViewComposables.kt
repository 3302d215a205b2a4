/*
 * Holds one lambda, created once when the object is first accessed, that calls r0.f0_2.a with a
 * size from R.dimen.progress_indicator_size and a colour from R.color.progress_bar, taking a
 * visibilityScope argument with the composer.
 */
package app.media.ui

import androidx.compose.foundation.layout.o_2
import c1.k_2
import i1.n_2
import iq.q_2
import m2.a_2
import m2.e_2
import sp.g0_2
import t.d_2
import u0.f0_2
import u0.t_2

object PortraitPhotoViewComposables {
    /**PortraitPhotoView.kt:108*/
    val portraitProgressIndicatorLambda: q_2<d_2, t_2, Int, g0_2> = k_2.b(
        -484628449,
        false,
        object : q_2<d_2, t_2, Int, g0_2> {
            // There is no skip check, so every call reaches r0.f0_2.a; only the f0_2.q and f0_2.p
            // calls are conditional on f0_2.m().
            override fun C(visibilityScope: d_2, composer: t_2, changed: Int): g0_2 {
                if (f0_2.m()) {
                    f0_2.q(
                        -484628449,
                        changed,
                        -1,
                        "com.fs.media.ui.ComposableSingletons\$PortraitPhotoViewKt.lambda$-484628449.<anonymous> (PortraitPhotoView.kt:108)"
                    )
                }
                // The name is written in full because the imported f0_2 is u0.f0_2, a different
                // class with the same simple name.
                r0.f0_2.a(
                    o_2.o(
                        n_2.a_5,
                        e_2.a(com.fs.activities.R.dimen.progress_indicator_size, composer, 6)
                    ),
                    a_2.a(com.fs.activities.R.color.progress_bar, composer, 6),
                    0.0F,
                    0L,
                    0,
                    composer,
                    0,
                    28
                )
                if (f0_2.m()) {
                    f0_2.p()
                }
                return g0_2.a
            }
        }) as q_2<d_2, t_2, Int, g0_2>
}
