/*
 * Reply type for a task status update, carrying only what BaseServerResponse defines.
 */
package com.fs.wfm.rabbit.response

import com.fs.rabbit.response.BaseServerResponse

class SetTaskStatusResponse : BaseServerResponse()
