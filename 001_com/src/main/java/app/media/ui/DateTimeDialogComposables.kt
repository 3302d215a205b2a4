/*
 * Builds four lambdas that each show one string resource for a date and time question: a title
 * from R.string.attention, a question body, and yes and no labels, the last two also taking a
 * rowScope argument. Kotlin creates them once, when the object is first accessed. Each lambda may
 * return early when its change mask and composer.s() allow. Otherwise it runs f0_2.q before its
 * work and f0_2.p after it, both only while f0_2.m() is true. Its work is to pass the looked-up
 * string and a style taken from z_2.a.c(composer, z_2.b) to w0_2.b.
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

/**
 * The fields are initialized once on first access to the object, so every caller gets the same
 * four lambda instances rather than fresh ones per call.
 */
object DateTimeDialogComposables {
    /**DateTimeDialog.kt:18*/
    val attentionTitleLambda: p_2<t_2, Int, g0_2> = k_2.b(
        1187827069,
        false,
        object : p_2<t_2, Int, g0_2> {
            // Takes the composer and a change mask, and returns g0_2.a on both paths: after the
            // early skip or after showing the title.
            override fun G0(composer: t_2, changed: Int): g0_2 {
                // Nothing changed and the composer may skip this group
                if ((changed and 3) == 2 && composer.s()) {
                    // Worked case: changed = 2 gives 2 and 3 = 2, so if composer.s() is also true
                    // the text is left out and only composer.w() runs. Changed = 3 gives 3 and
                    // falls through to show the title.
                    composer.w()
                    return g0_2.a
                }
                // The integer given to f0_2.q is the same one passed to k_2.b above, and the
                // string names this lambda's location, so keep the key in step in both places if
                // it is ever edited.
                if (f0_2.m()) {
                    f0_2.q(
                        1187827069,
                        changed,
                        -1,
                        "com.fs.media.ui.ComposableSingletons\$DateTimeDialogKt.lambda$1187827069.<anonymous> (DateTimeDialog.kt:18)"
                    )
                }
                // The title takes h() from the style object, while the question body and both
                // button labels in this object take i().
                val style: z2_2 = z_2.a.c(composer, z_2.b).h()
                w0_2.b(
                    h_2.a(com.fs.activities.R.string.attention, composer, 6),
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
                // f0_2.p runs under the same f0_2.m() check used before f0_2.q, so the two calls
                // pair up only when that check gives the same answer before and after the text.
                if (f0_2.m()) {
                    f0_2.p()
                }
                return g0_2.a
            }
        }) as p_2<t_2, Int, g0_2>

    /**DateTimeDialog.kt:24*/
    val dateTimeQuestionLambda: p_2<t_2, Int, g0_2> = k_2.b(
        -1613227778,
        false,
        object : p_2<t_2, Int, g0_2> {
            override fun G0(composer: t_2, changed: Int): g0_2 {
                // Same skip rule as the title lambda: only the value 2 in the low two bits,
                // together with composer.s(), leaves the body out.
                if ((changed and 3) == 2 && composer.s()) {
                    composer.w()
                    return g0_2.a
                }
                if (f0_2.m()) {
                    f0_2.q(
                        -1613227778,
                        changed,
                        -1,
                        "com.fs.media.ui.ComposableSingletons\$DateTimeDialogKt.lambda$-1613227778.<anonymous> (DateTimeDialog.kt:24)"
                    )
                }
                val style: z2_2 = z_2.a.c(composer, z_2.b).i()
                // Shows R.string.dialogDateTimeQuestion; apart from the resource and the style,
                // every argument to w0_2.b matches the title's call, so a change to a shared
                // option must be made in each call.
                w0_2.b(
                    h_2.a(com.fs.activities.R.string.dialogDateTimeQuestion, composer, 6),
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

    /**DateTimeDialog.kt:33*/
    val yesButtonLambda: q_2<h0_2, t_2, Int, g0_2> = k_2.b(
        949288276,
        false,
        object : q_2<h0_2, t_2, Int, g0_2> {
            override fun C(rowScope: h0_2, composer: t_2, changed: Int): g0_2 {
                // The lambdas with a rowScope argument test a wider mask. With changed = 16, 16
                // and 17 = 16 allows the skip. With changed = 17 the result is 17, so any mask
                // with bit 0 set makes the body run.
                if ((changed and 17) == 16 && composer.s()) {
                    composer.w()
                    return g0_2.a
                }
                if (f0_2.m()) {
                    f0_2.q(
                        949288276,
                        changed,
                        -1,
                        "com.fs.media.ui.ComposableSingletons\$DateTimeDialogKt.lambda$949288276.<anonymous> (DateTimeDialog.kt:33)"
                    )
                }
                val style: z2_2 = z_2.a.c(composer, z_2.b).i()
                // Shows R.string.yes with the i() style; noButtonLambda below differs only in its
                // key and its string resource.
                w0_2.b(
                    h_2.a(com.fs.activities.R.string.yes, composer, 6),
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

    /**DateTimeDialog.kt:41*/
    val noButtonLambda: q_2<h0_2, t_2, Int, g0_2> = k_2.b(
        -544624173,
        false,
        object : q_2<h0_2, t_2, Int, g0_2> {
            override fun C(rowScope: h0_2, composer: t_2, changed: Int): g0_2 {
                // Uses the same skip rule as yesButtonLambda, so both buttons are skipped or shown
                // again under the same mask values.
                if ((changed and 17) == 16 && composer.s()) {
                    composer.w()
                    return g0_2.a
                }
                if (f0_2.m()) {
                    f0_2.q(
                        -544624173,
                        changed,
                        -1,
                        "com.fs.media.ui.ComposableSingletons\$DateTimeDialogKt.lambda$-544624173.<anonymous> (DateTimeDialog.kt:41)"
                    )
                }
                val style: z2_2 = z_2.a.c(composer, z_2.b).i()
                w0_2.b(
                    h_2.a(com.fs.activities.R.string.no, composer, 6),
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
