package com.fs.wfm.ui.scenarios

/**
 * Each scenario uses the same value for its start and finish id (1 to 5). ScenariosFragmentFactory
 * matches on these constants.
 */
class ScenariosConst {
    companion object {
        const val SCENARIO_START_WATER_SUPPLY_STANDARD = 1
        const val SCENARIO_FINISH_WATER_SUPPLY_STANDARD = 1
        const val SCENARIO_START_WATER_METER_EXCHANGE = 2
        const val SCENARIO_FINISH_WATER_METER_EXCHANGE = 2
        const val SCENARIO_START_SEWERAGE_STANDARD = 3
        const val SCENARIO_FINISH_SEWERAGE_STANDARD = 3
        const val SCENARIO_START_ASSEMBLY_WATER_METER_ON_READY_APPROACH = 4
        const val SCENARIO_FINISH_ASSEMBLY_WATER_METER_ON_READY_APPROACH = 4
        const val SCENARIO_START_TRANSFER_OF_THE_WATER_METER = 5
        const val SCENARIO_FINISH_TRANSFER_OF_THE_WATER_METER = 5
    }
}
