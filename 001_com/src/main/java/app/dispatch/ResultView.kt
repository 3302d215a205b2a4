/*
 * Declares nothing beyond BaseView, so showData and showValue come from BaseView.
 */
package app.dispatch

import app.view.BaseView

interface ResultView : BaseView
