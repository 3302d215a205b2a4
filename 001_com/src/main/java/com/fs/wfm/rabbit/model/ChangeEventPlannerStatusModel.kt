/*
 * Adds nothing to BaseWfmRequestModel and only gives the request its own type.
 */
package com.fs.wfm.rabbit.model

import com.fs.wfm.rabbit.request.BaseWfmRequestModel

class ChangeEventPlannerStatusModel: BaseWfmRequestModel() {
}
