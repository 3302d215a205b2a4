/*
 * Keeps a process-wide clock in a volatile Date that a background thread advances by 1000 ms on
 * each pass of a loop that sleeps one second, starting from device time. getDateFromServer returns
 * a copy of it, or device time before the thread first sets it. UpdateDateTimeTH starts that
 * thread, and setting stopUpdateDateTime to true ends its loop.
 */
package com.renvanix.helpers;

import com.renvanix.threads.ManagedThread;

import java.util.Calendar;
import java.util.Date;

public class FakeDate {
	static volatile Date fakeDateFromServer;
	public static volatile boolean isSending = false;
	public static volatile boolean stopUpdateDateTime;
	public static Date getDateFromServer(){
		Date current = fakeDateFromServer;
		if(current == null)
			return Calendar.getInstance().getTime();
		// Returns a new Date, so callers cannot change the shared value through the result.
		return new Date(current.getTime());
	}

	public static void UpdateDateTimeTH() {
		// Cleared before the thread starts, so an earlier stop request does not end the new loop
		// at once.
		stopUpdateDateTime = false;
		Thread updateDateTimeTH = new ManagedThread(new Runnable() {
			@Override
			public void run() {
				fakeDateFromServer = Calendar.getInstance().getTime();
				Date synchDT = Calendar.getInstance().getTime();
				while(!stopUpdateDateTime)
				{
					// synchDT is fixed when the thread starts, so after the first pass adds 1000
					// ms this test holds on every later pass.
					if(fakeDateFromServer.getTime() > synchDT.getTime())
					{
						// isSending lets only one helper thread exist at a time; the helper clears
						// the flag when it runs.
						if(!isSending )
						{
							isSending = true;
							Thread tr = new ManagedThread(new Runnable(){
								public void run() {
									try {
										isSending = false;
									} catch (Exception e) {
										isSending = false;
										Thread.currentThread().interrupt();
									}
								}

							});
							tr.setName("sendNOWtoServerTH");
							tr.start();
						}
						fakeDateFromServer = new Date(fakeDateFromServer.getTime()+1000);
					}else
					{
						// The clock gains 1000 ms per loop.
						fakeDateFromServer = new Date(fakeDateFromServer.getTime()+1000);
					}
					// An interrupt is ignored and the loop continues; only stopUpdateDateTime ends
					// it.
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
					}
				}
				
			}
		});
		updateDateTimeTH.setName("updateDateTimeTH");
		updateDateTimeTH.start();
	}
}
