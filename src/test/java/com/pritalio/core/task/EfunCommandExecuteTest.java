/*
 * Checks that EfunCommandExecute.asynExecute runs a command's execute() away from the main thread
 * and then hands the finished command to its callback on the main thread. The command records the
 * thread it ran on, and the callback records the command it got and its own thread. The test then
 * compares both threads with the main looper's thread.
 */
package com.pritalio.core.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.pritalio.core.task.command.abstracts.EfunCommand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EfunCommandExecuteTest {

	/**
	 * ranOn keeps the thread that ran execute() so the test can compare it with the main looper's
	 * thread once the callback has fired.
	 */
	static class EchoCommand extends EfunCommand {
		private static final long serialVersionUID = 1L;
		Thread ranOn;
		private String response;

		@Override
		public void execute() throws Exception {
			ranOn = Thread.currentThread();
			response = "done";
		}

		@Override
		public String getResponse() {
			return response;
		}
	}

	@Test
	public void runsOffMainThreadAndCallsBackOnMainThread() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final EchoCommand command = new EchoCommand();
		// Slot 0 receives the command the callback got and slot 1 the thread it ran on; both stay
		// null until the callback runs.
		final Object[] back = new Object[2];
		command.setCallback(new EfunCommandCallBack() {
			@Override
			public void cmdCallBack(EfunCommand cmd) {
				back[0] = cmd;
				back[1] = Thread.currentThread();
			}
		});
		EfunCommandExecute.getInstance().asynExecute(activity, command);
		// Robolectric's main looper runs posted callbacks only when idled, so the loop idles it
		// every 10 ms while the worker thread finishes, and gives up after ten seconds.
		for (long end = System.currentTimeMillis() + 10000; back[0] == null && System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertSame(command, back[0]);
		assertEquals("done", command.getResponse());
		assertSame(Looper.getMainLooper().getThread(), back[1]);
		assertNotSame(Looper.getMainLooper().getThread(), command.ranOn);
	}
}
