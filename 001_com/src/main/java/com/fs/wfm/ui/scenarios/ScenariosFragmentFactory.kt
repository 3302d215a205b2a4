/*
 * Turns a numeric scenario id into a new Fragment for the start or finish screen of that scenario.
 * Every branch builds a fresh instance, and the two functions share no state, so they can be
 * called in any order. The start and finish ids hold the same values, so one id selects a matching
 * pair of screens. An unknown id is logged as an error and falls back to the water supply standard
 * screens instead of throwing.
 */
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
 * The interface declares no members to implement; callers reach the functions through the
 * interface name, as ScenariosFragmentFactory.getStartScenarioFragment(id).
 */
interface ScenariosFragmentFactory {
    companion object {
        /**
         * The cases are the ScenariosConst start ids, 1 to 5.
         */
        fun getStartScenarioFragment(scenarioId: Int): Fragment {
            // Matches the id against the constants; for example, 3 gives
            // StartSewerageStandardFragment.
            return when (scenarioId) {
                ScenariosConst.SCENARIO_START_WATER_SUPPLY_STANDARD -> {
                    StartWaterSupplyStandardFragment()
                }

                ScenariosConst.SCENARIO_START_WATER_METER_EXCHANGE -> {
                    StartWaterMeterExchangeFragment()
                }

                ScenariosConst.SCENARIO_START_SEWERAGE_STANDARD -> {
                    StartSewerageStandardFragment()
                }

                ScenariosConst.SCENARIO_START_ASSEMBLY_WATER_METER_ON_READY_APPROACH -> {
                    StartAssemblyWaterMeterOnReadyApproachFragment()
                }

                ScenariosConst.SCENARIO_START_TRANSFER_OF_THE_WATER_METER -> {
                    StartTransferOfTheWaterMeterFragment()
                }

                else -> {
                    // Any other id, such as 0 or 6, is logged and then falls back to scenario 1,
                    // so the caller still gets a Fragment and cannot tell from the result that the
                    // id was wrong.
                    LogMgr.e("ScenariosFragmentFactory", "getStartScenarioFragment() something went wrong scenarioId" + scenarioId)
                    StartWaterSupplyStandardFragment()
                }
            }
        }

        /**
         * Mirrors getStartScenarioFragment but matches the finish ids; 3 gives
         * FinishSewerageStandardFragment.
         */
        fun getEndScenarioFragment(scenarioId: Int): Fragment {
            return when (scenarioId) {
                ScenariosConst.SCENARIO_FINISH_WATER_SUPPLY_STANDARD -> {
                    FinishWaterSupplyStandardFragment()
                }

                ScenariosConst.SCENARIO_FINISH_WATER_METER_EXCHANGE -> {
                    FinishWaterMeterExchangeFragment()
                }

                ScenariosConst.SCENARIO_FINISH_SEWERAGE_STANDARD -> {
                    FinishSewerageStandardFragment()
                }

                ScenariosConst.SCENARIO_FINISH_ASSEMBLY_WATER_METER_ON_READY_APPROACH -> {
                    FinishAssemblyWaterMeterOnReadyApproachFragment()
                }

                ScenariosConst.SCENARIO_FINISH_TRANSFER_OF_THE_WATER_METER -> {
                    FinishTrasnferOfTheWaterMeterFragment()
                }

                else -> {
                    // Same fallback as the start screen: the id is logged and scenario 1's finish
                    // fragment is returned.
                    LogMgr.e("ScenariosFragmentFactory", "getEndScenarioFragment() something went wrong scenarioId" + scenarioId)
                    FinishWaterSupplyStandardFragment()
                }
            }
        }
    }
}
