package com.fs.wfm.ui.scenarios

import androidx.fragment.app.Fragment

import com.fs.wfm.ui.scenarios.scenario1_waterSupplyStandard.FinishWaterSupplyStandardFragment
import com.fs.wfm.ui.scenarios.scenario1_waterSupplyStandard.StartWaterSupplyStandardFragment
import com.fs.wfm.ui.scenarios.scenario2_waterMeterExchange.FinishWaterMeterExchangeFragment
import com.fs.wfm.ui.scenarios.scenario2_waterMeterExchange.StartWaterMeterExchangeFragment
import com.fs.wfm.ui.scenarios.scenario3_sewerageStandard.FinishSewerageStandardFragment
import com.fs.wfm.ui.scenarios.scenario3_sewerageStandard.StartSewerageStandardFragment
import com.fs.wfm.ui.scenarios.scenario4_assemblyWaterMeterOnTheReadyApproach.FinishAssemblyWaterMeterOnReadyApproachFragment
import com.fs.wfm.ui.scenarios.scenario4_assemblyWaterMeterOnTheReadyApproach.StartAssemblyWaterMeterOnReadyApproachFragment
import com.fs.wfm.ui.scenarios.scenario5_transferOfTheWaterMeter.FinishTrasnferOfTheWaterMeterFragment
import com.fs.wfm.ui.scenarios.scenario5_transferOfTheWaterMeter.StartTransferOfTheWaterMeterFragment

import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr

/**
 * The interface has no members of its own. It only hosts the companion factory functions.
 */
interface ScenariosFragmentFactory {
    companion object {
        /**
         * The cases 1 to 5 are literals that mirror the ScenariosConst values. Renumbering a
         * constant without changing the matching case here sends that scenario to the wrong
         * fragment.
         */
        fun getStartScenarioFragment(scenarioId: Int): Fragment {
            return when (scenarioId) {
                1 -> {
                    StartWaterSupplyStandardFragment()
                }

                2 -> {
                    StartWaterMeterExchangeFragment()
                }

                3 -> {
                    StartSewerageStandardFragment()
                }

                4 -> {
                    StartAssemblyWaterMeterOnReadyApproachFragment()
                }

                5 -> {
                    StartTransferOfTheWaterMeterFragment()
                }

                else -> {
                    LogMgr.e("ScenariosFragmentFactory", "getStartScenarioFragment() something went wrong scenarioId" + scenarioId)
                    StartWaterSupplyStandardFragment()
                }
            }
        }

        /**
         * This mirrors getStartScenarioFragment and must stay in step with it. A scenario added to
         * one function but not the other opens its start screen and then the wrong finish screen.
         */
        fun getEndScenarioFragment(scenarioId: Int): Fragment {
            return when (scenarioId) {
                1 -> {
                    FinishWaterSupplyStandardFragment()
                }

                2 -> {
                    FinishWaterMeterExchangeFragment()
                }

                3 -> {
                    FinishSewerageStandardFragment()
                }

                4 -> {
                    FinishAssemblyWaterMeterOnReadyApproachFragment()
                }

                5 -> {
                    FinishTrasnferOfTheWaterMeterFragment()
                }

                else -> {
                    LogMgr.e("ScenariosFragmentFactory", "getEndScenarioFragment() something went wrong scenarioId" + scenarioId)
                    FinishWaterSupplyStandardFragment()
                }
            }
        }
    }
}
