/*
 * DefaultLogger variant whose provideTimeStamp returns the time value of TimeUtil's current time.
 */
package com.fs.system.logging;

import com.fs.helpers.TimeUtil;

import eu.zalvelin.fs.commons.logger.DefaultLogger;

public class FSLogger extends DefaultLogger {

    @Override
    public long provideTimeStamp() {
        return TimeUtil.getCurrentTime().getTime();
    }
}
