package cat.platform.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.InputAdapter;

import org.junit.Test;

/**
 * Input fan-out: every registered processor sees each event once, and the event counts as handled
 * if any of them handled it.
 */
public class MultiInputProcessorTest {

	/** Counts key-downs and answers with a fixed result. */
	static class Counter extends InputAdapter {
		int keys;
		final boolean result;

		Counter(boolean result) {
			this.result = result;
		}

		@Override
		public boolean keyDown(int keycode) {
			keys++;
			return result;
		}
	}

	@Test
	public void everyProcessorGetsTheEventAndAnyTrueIsHandled() {
		MultiInputProcessor multi = new MultiInputProcessor();
		Counter first = new Counter(true);
		Counter second = new Counter(false);
		multi.registerInputProcessor(first);
		multi.registerInputProcessor(second);

		// first answers true, so the event counts as handled although second answers false; both
		// still see it once.
		assertTrue(multi.keyDown(29));
		assertEquals(1, first.keys);
		assertEquals(1, second.keys);

		multi.unregisterInputProcessor(first);
		// Only second remains and it answers false, so the event is unhandled and first's count
		// stays at 1.
		assertFalse(multi.keyDown(29));
		assertEquals(1, first.keys);
		assertEquals(2, second.keys);
	}
}
