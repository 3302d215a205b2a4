/*
 * Builds three lambdas, once when the object is first accessed, that show string resources for a
 * camera message: a title from R.string.camera, a body from R.string.cameraUnsupported, and an ok
 * label that also takes a rowScope argument. Each may return early when its change mask and
 * composer.s() allow. Otherwise it runs f0_2.q and f0_2.p around its work while f0_2.m() is true,
 * and hands the string and a style from z_2.a.c(composer, z_2.b) to w0_2.b.
 */
package app.media.ui

import b0.h0_2
import c1.k_2
import iq.p_2
import iq.q_2
import m2.h_2
import r0.w0_2
import r0.z_2
import r2.z2_2
import sp.g0_2
import u0.f0_2
import u0.t_2

object MissingCameraDialogComposables {
    /**MissingCameraDialog.kt:18*/
    val cameraTitleLambda: p_2<t_2, Int, g0_2> = k_2.b(
        -792381800,
        false,
        object : p_2<t_2, Int, g0_2> {
            override fun G0(composer: t_2, changed: Int): g0_2 {
                // Nothing changed and the composer may skip this group
                if ((changed and 3) == 2 && composer.s()) {
                    // For example, changed = 6 gives 6 and 3 = 2, so with composer.s() true the
                    // title is not shown again; changed = 1 gives 1 and runs the body.
                    composer.w()
                    return g0_2.a
                }
                if (f0_2.m()) {
                    // The key here repeats the integer passed to k_2.b above; both must be changed
                    // together if the key is edited.
                    f0_2.q(
                        -792381800,
                        changed,
                        -1,
                        "com.fs.media.ui.ComposableSingletons\$MissingCameraDialogKt.lambda$-792381800.<anonymous> (MissingCameraDialog.kt:18)"
                    )
                }
                // The title takes h() from the style object; the body and the ok label take i().
                val style: z2_2 = z_2.a.c(composer, z_2.b).h()
                w0_2.b(
                    h_2.a(com.fs.activities.R.string.camera, composer, 6),
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    style,
                    composer,
                    0,
                    0,
                    65534
                )
                // f0_2.p is guarded by the same check as f0_2.q, so the pair matches only if
                // f0_2.m() answers the same way both times.
                if (f0_2.m()) {
                    f0_2.p()
                }
                return g0_2.a
            }
        }) as p_2<t_2, Int, g0_2>

    /**MissingCameraDialog.kt:24*/
    val cameraUnsupportedLambda: p_2<t_2, Int, g0_2> = k_2.b(
        -1616063271,
        false,
        object : p_2<t_2, Int, g0_2> {
            override fun G0(composer: t_2, changed: Int): g0_2 {
                // The body uses the same low-two-bit skip rule as the title.
                if ((changed and 3) == 2 && composer.s()) {
                    composer.w()
                    return g0_2.a
                }
                if (f0_2.m()) {
                    f0_2.q(
                        -1616063271,
                        changed,
                        -1,
                        "com.fs.media.ui.ComposableSingletons\$MissingCameraDialogKt.lambda$-1616063271.<anonymous> (MissingCameraDialog.kt:24)"
                    )
                }
                val style: z2_2 = z_2.a.c(composer, z_2.b).i()
                // Every w0_2.b argument except the resource and the style matches the title's
                // call, so a change to a shared option must be repeated in each call.
                w0_2.b(
                    h_2.a(com.fs.activities.R.string.cameraUnsupported, composer, 6),
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    style,
                    composer,
                    0,
                    0,
                    65534
                )
                if (f0_2.m()) {
                    f0_2.p()
                }
                return g0_2.a
            }
        }) as p_2<t_2, Int, g0_2>

    /**MissingCameraDialog.kt:33*/
    val okButtonLambda: q_2<h0_2, t_2, Int, g0_2> = k_2.b(
        1653155694,
        false,
        object : q_2<h0_2, t_2, Int, g0_2> {
            override fun C(rowScope: h0_2, composer: t_2, changed: Int): g0_2 {
                // changed = 48 gives 48 and 17 = 16, so the label may be skipped; any mask with
                // bit 0 set, such as 49, gives 17 and runs the body.
                if ((changed and 17) == 16 && composer.s()) {
                    composer.w()
                    return g0_2.a
                }
                if (f0_2.m()) {
                    f0_2.q(
                        1653155694,
                        changed,
                        -1,
                        "com.fs.media.ui.ComposableSingletons\$MissingCameraDialogKt.lambda$1653155694.<anonymous> (MissingCameraDialog.kt:33)"
                    )
                }
                val style: z2_2 = z_2.a.c(composer, z_2.b).i()
                // Shows R.string.ok with the i() style, the same style as the body text.
                w0_2.b(
                    h_2.a(com.fs.activities.R.string.ok, composer, 6),
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    style,
                    composer,
                    0,
                    0,
                    65534
                )
                if (f0_2.m()) {
                    f0_2.p()
                }
                return g0_2.a
            }
        }) as q_2<h0_2, t_2, Int, g0_2>
}
