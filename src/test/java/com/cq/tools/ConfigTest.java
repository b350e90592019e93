/*
 * Checks under Robolectric that Config, built on the test application, maps keys to their values,
 * holds five entries in all, and answers null for a key it lacks.
 */
package com.cq.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {
	@Test
	public void readsTrimmedKeyValueLinesOfTheConfigAsset() {
		Config config = new Config(RuntimeEnvironment.getApplication());
		assertEquals("img", config.getValue("prefix"));
		// split on the first '=' only
		assertEquals("market://search?q=wallpaper", config.getValue("recom_url"));
		// the comment line has no '=' and is skipped
		assertEquals(5, config.configMap.size());
		// An unknown key gives null rather than an exception.
		assertNull(config.getValue("absent"));
	}
}
