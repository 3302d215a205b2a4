/*
 * Lists the callbacks a scenario screen provides so the presenter can validate pages, gather their
 * params into a shared builder and navigate between screens.
 */
package com.fs.contrans.ui.scenario.base

import com.fs.tms.rabbit.model.ChangeRouteEventStatusModel

interface BaseScenarioView {

    fun showFinishOrderMessage()

    fun showValidationError(message: String)

    fun tryToGoToNextPage()

    fun afterGoToNextPage()

    fun moveToNextPage()

    fun moveToPreviousPage()

    fun goToStationsScreen()

    fun goToOrdersListScreen()

    fun acquireParamsFromPage(page: Int, params: ChangeRouteEventStatusModel.Data.AdditionalParams.Builder)

}
